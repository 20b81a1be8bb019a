package com.miriren.labs.textonphoto.domain;

/**
 * A font of the assets/fonts folder: name.ttf, or name.otf for type 2.
 */
public class FontCustom {

    private String name;
    private int type;

    public FontCustom(String name) {
        // Defaults to type 1, which means a .ttf file.
        this(name, 1);
    }

    public FontCustom(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /** The asset path that Typeface.createFromAsset opens. */
    public String getFullName() {
        // Any type but 2 gives .ttf, e.g. ("Sans", 2) gives "fonts/Sans.otf" and ("Sans", 5) gives
        // "fonts/Sans.ttf".
        return "fonts/" + name + (type == 2 ? ".otf" : ".ttf");
    }
}
