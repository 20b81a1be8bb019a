/*
 * Builds the fixed catalogues that an editor screen works from: toolbar entries, a color palette,
 * pairs of colors wrapped in CustomShader, background and frame entries with large and small
 * drawables, shape elements, font entries and crop choices. Every method is static and keeps no
 * state between calls. The only input any method takes is the Context that generarListaShapes
 * passes to each EmoticElement. Each call allocates a new ArrayList and new element objects, so a
 * caller can reorder, filter or mutate the result without changing what the next call returns. In
 * every list that assigns ids, the entries are appended in an order that is not ascending by id,
 * so a position and an id cannot stand in for each other.
 */
package com.miriren.labs.textonphoto.lists;

import android.content.Context;
import android.graphics.Color;

import com.miriren.labs.textonphoto.R;
import com.miriren.labs.textonphoto.domain.CustomShader;
import com.miriren.labs.textonphoto.domain.EffectContainer;
import com.miriren.labs.textonphoto.domain.EmoticElement;
import com.miriren.labs.textonphoto.domain.FontCustom;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no fields, so its methods can be called in any order, any number of times and from
 * anywhere that has the needed arguments, and none depends on another having run first.
 */
public class ListGenerator {

    /**
     * Returns nine EffectContainer entries. Each is built from an integer id and a string resource
     * id for its label, then given a drawable resource id as its thumbnail. The ids run 1 to 9,
     * but they are appended in the order 1, 2, 3, 4, 7, 5, 6, 8, 9. For example, index 4 holds id
     * 7 (text_shadow) and index 5 holds id 5 (text_alpha). Code that turns a tapped index into an
     * id by adding one would get id 5 at index 4 instead of the shadow entry, so lookups must use
     * the id stored in each entry.
     */
    public static List<EffectContainer> generarListaTextFooter() {
        List<EffectContainer> resultado = new ArrayList<>();
        // The constructor takes the id first and the label's string resource second, and
        // setThumbnail takes a drawable resource, so every value in this method is a literal or a
        // generated R constant fixed at compile time.
        EffectContainer fNewText = new EffectContainer(1, R.string.new_text);
        fNewText.setThumbnail(R.drawable.txt_addnew);

        EffectContainer textFormat = new EffectContainer(2, R.string.text_format);
        textFormat.setThumbnail(R.drawable.txt_format);

        EffectContainer textColor = new EffectContainer(3, R.string.color);
        textColor.setThumbnail(R.drawable.hue);


        EffectContainer textOutline = new EffectContainer(4, R.string.text_outline);
        textOutline.setThumbnail(R.drawable.txt_outline);

        // Id 7 is declared here, between ids 4 and 5, and the append block below keeps that
        // placement. The list therefore shows this entry fifth, while ids 5 and 6 follow it.
        EffectContainer textShadow = new EffectContainer(7, R.string.text_shadow);
        textShadow.setThumbnail(R.drawable.drop_shadow);

        EffectContainer textAlpha = new EffectContainer(5, R.string.text_alpha);
        textAlpha.setThumbnail(R.drawable.txt_drop);

        EffectContainer textSpacing = new EffectContainer(6, R.string.text_spacing);
        textSpacing.setThumbnail(R.drawable.letter_spacing);

        EffectContainer textShader = new EffectContainer(8, R.string.gradient);
        textShader.setThumbnail(R.drawable.foot_gradient);

        EffectContainer textHighlight = new EffectContainer(9, R.string.highlight);
        textHighlight.setThumbnail(R.drawable.highlight_2);

        // Only the append order decides the list order, so the order of the declarations above has
        // no effect. An entry that is created but never appended is simply absent from the result.
        resultado.add(fNewText);
        resultado.add(textFormat);
        resultado.add(textColor);
        resultado.add(textOutline);
        resultado.add(textShadow);
        resultado.add(textAlpha);
        resultado.add(textSpacing);
        resultado.add(textShader);
        resultado.add(textHighlight);

        return resultado;
    }

    /**
     * Returns a palette of 70 color ints. Color.WHITE and Color.BLACK are framework constants.
     * Every other entry comes from Color.parseColor on a six-digit hex string, which yields a
     * fully opaque color with alpha 0xFF. parseColor throws IllegalArgumentException on a string
     * it cannot parse, so a typo in any literal makes the whole method throw rather than skip that
     * entry. The list is not checked for duplicates, and the values are boxed into Integer
     * objects.
     */
    public static List<Integer> generarListaColors() {
        List<Integer> resultado = new ArrayList<>();
        // Position 0 holds white and position 1 holds black. The remaining 68 parsed colors follow
        // in the order they are written, and no sorting happens afterwards.
        resultado.add(Color.WHITE);
        resultado.add(Color.BLACK);
        // Each parseColor call runs again on every invocation, so the palette is re-parsed each
        // time it is requested. A caller that needs it often can keep the returned list, since
        // nothing here caches it.
        resultado.add(Color.parseColor("#bada55"));
        resultado.add(Color.parseColor("#7fe5f0"));
        resultado.add(Color.parseColor("#ff0000"));
        resultado.add(Color.parseColor("#ff80ed"));
        resultado.add(Color.parseColor("#696969"));
        resultado.add(Color.parseColor("#133337"));
        resultado.add(Color.parseColor("#065535"));
        resultado.add(Color.parseColor("#c0c0c0"));
        resultado.add(Color.parseColor("#5ac18e"));
        resultado.add(Color.parseColor("#666666"));
        resultado.add(Color.parseColor("#dcedc1"));
        resultado.add(Color.parseColor("#f7347a"));
        resultado.add(Color.parseColor("#ffc0cb"));
        resultado.add(Color.parseColor("#420420"));
        resultado.add(Color.parseColor("#ffe4e1"));
        resultado.add(Color.parseColor("#008080"));
        resultado.add(Color.parseColor("#ffd700"));
        resultado.add(Color.parseColor("#e6e6fa"));
        resultado.add(Color.parseColor("#00ffff"));
        resultado.add(Color.parseColor("#40e0d0"));
        resultado.add(Color.parseColor("#ff7373"));
        resultado.add(Color.parseColor("#d3ffce"));
        resultado.add(Color.parseColor("#ffa500"));
        resultado.add(Color.parseColor("#f0f8ff"));
        resultado.add(Color.parseColor("#b0e0e6"));
        resultado.add(Color.parseColor("#0000ff"));
        resultado.add(Color.parseColor("#c6e2ff"));
        resultado.add(Color.parseColor("#faebd7"));
        resultado.add(Color.parseColor("#fa8072"));
        resultado.add(Color.parseColor("#7fffd4"));
        resultado.add(Color.parseColor("#003366"));
        resultado.add(Color.parseColor("#800000"));
        resultado.add(Color.parseColor("#eeeeee"));
        resultado.add(Color.parseColor("#cccccc"));
        resultado.add(Color.parseColor("#ffff00"));
        resultado.add(Color.parseColor("#800080"));
        resultado.add(Color.parseColor("#ffb6c1"));
        resultado.add(Color.parseColor("#00ff00"));
        resultado.add(Color.parseColor("#ffc3a0"));
        resultado.add(Color.parseColor("#f08080"));
        resultado.add(Color.parseColor("#333333"));
        resultado.add(Color.parseColor("#20b2aa"));
        resultado.add(Color.parseColor("#fff68f"));
        resultado.add(Color.parseColor("#4ca3dd"));
        resultado.add(Color.parseColor("#66cdaa"));
        resultado.add(Color.parseColor("#c39797"));
        resultado.add(Color.parseColor("#f6546a"));
        resultado.add(Color.parseColor("#ff6666"));
        resultado.add(Color.parseColor("#468499"));
        resultado.add(Color.parseColor("#ff7f50"));
        resultado.add(Color.parseColor("#ffdab9"));
        resultado.add(Color.parseColor("#ff00ff"));
        resultado.add(Color.parseColor("#00ced1"));
        resultado.add(Color.parseColor("#c0d6e4"));
        resultado.add(Color.parseColor("#660066"));
        resultado.add(Color.parseColor("#008000"));
        resultado.add(Color.parseColor("#0e2f44"));
        resultado.add(Color.parseColor("#101010"));
        resultado.add(Color.parseColor("#8b0000"));
        resultado.add(Color.parseColor("#088da5"));
        resultado.add(Color.parseColor("#afeeee"));
        resultado.add(Color.parseColor("#f5f5f5"));
        resultado.add(Color.parseColor("#990000"));
        resultado.add(Color.parseColor("#808080"));
        resultado.add(Color.parseColor("#cbbeb5"));
        resultado.add(Color.parseColor("#b4eeb4"));
        resultado.add(Color.parseColor("#daa520"));
        resultado.add(Color.parseColor("#ffff66"));


        // The list is returned in insertion order, and nothing is sorted by hue or brightness.
        return resultado;
    }

    /**
     * Returns 31 CustomShader values. Each is made from two colors parsed from hex strings, and
     * the two are passed to the constructor in the order written on that line. Swapping the two
     * literals on a line swaps the arguments CustomShader receives. A malformed literal in either
     * position makes parseColor throw IllegalArgumentException before that shader, or any shader
     * after it, is created. The entries carry no id, so a caller can tell them apart only by
     * position or by their colors.
     */
    public static List<CustomShader> generarListaShaders() {
        List<CustomShader> resultado = new ArrayList<>();

        // The shader list is independent of the palette in generarListaColors. A hex string used
        // in both is simply parsed twice, and adding a color to one list does not add it to the
        // other.
        resultado.add(new CustomShader(Color.parseColor("#ffafbd"), Color.parseColor("#ffc3a0")));
        resultado.add(new CustomShader(Color.parseColor("#2193b0"), Color.parseColor("#6dd5ed")));
        resultado.add(new CustomShader(Color.parseColor("#cc2b5e"), Color.parseColor("#753a88")));
        resultado.add(new CustomShader(Color.parseColor("#ee9ca7"), Color.parseColor("#ffdde1")));
        resultado.add(new CustomShader(Color.parseColor("#42275a"), Color.parseColor("#734b6d")));
        resultado.add(new CustomShader(Color.parseColor("#bdc3c7"), Color.parseColor("#2c3e50")));
        resultado.add(new CustomShader(Color.parseColor("#de6262"), Color.parseColor("#ffb88c")));
        resultado.add(new CustomShader(Color.parseColor("#06beb6"), Color.parseColor("#48b1bf")));
        resultado.add(new CustomShader(Color.parseColor("#eb3349"), Color.parseColor("#f45c43")));
        resultado.add(new CustomShader(Color.parseColor("#dd5e89"), Color.parseColor("#f7bb97")));
        resultado.add(new CustomShader(Color.parseColor("#56ab2f"), Color.parseColor("#a8e063")));
        resultado.add(new CustomShader(Color.parseColor("#614385"), Color.parseColor("#516395")));
        resultado.add(new CustomShader(Color.parseColor("#eecda3"), Color.parseColor("#ef629f")));
        resultado.add(new CustomShader(Color.parseColor("#eacda3"), Color.parseColor("#d6ae7b")));
        resultado.add(new CustomShader(Color.parseColor("#02aab0"), Color.parseColor("#00cdac")));
        resultado.add(new CustomShader(Color.parseColor("#d66d75"), Color.parseColor("#e29587")));
        resultado.add(new CustomShader(Color.parseColor("#000428"), Color.parseColor("#004e92")));
        resultado.add(new CustomShader(Color.parseColor("#ddd6f3"), Color.parseColor("#faaca8")));
        resultado.add(new CustomShader(Color.parseColor("#7b4397"), Color.parseColor("#dc2430")));
        resultado.add(new CustomShader(Color.parseColor("#43cea2"), Color.parseColor("#185a9d")));
        resultado.add(new CustomShader(Color.parseColor("#ba5370"), Color.parseColor("#f4e2d8")));
        resultado.add(new CustomShader(Color.parseColor("#ff512f"), Color.parseColor("#dd2476")));
        resultado.add(new CustomShader(Color.parseColor("#4568dc"), Color.parseColor("#b06ab3")));
        resultado.add(new CustomShader(Color.parseColor("#ec6f66"), Color.parseColor("#f3a183")));
        resultado.add(new CustomShader(Color.parseColor("#ffd89b"), Color.parseColor("#19547b")));
        resultado.add(new CustomShader(Color.parseColor("#3a1c71"), Color.parseColor("#ffaf7b")));
        resultado.add(new CustomShader(Color.parseColor("#4ca1af"), Color.parseColor("#c4e0e5")));
        resultado.add(new CustomShader(Color.parseColor("#ff5f6d"), Color.parseColor("#ffc371")));
        resultado.add(new CustomShader(Color.parseColor("#36d1dc"), Color.parseColor("#5b86e5")));
        resultado.add(new CustomShader(Color.parseColor("#c33764"), Color.parseColor("#1d2671")));
        resultado.add(new CustomShader(Color.parseColor("#141e30"), Color.parseColor("#243b55")));

        return resultado;
    }

    /**
     * Returns 49 EffectContainer entries. Each is labelled with R.string.blank and given a large
     * drawable as its thumbnail and a small drawable as its frame preview. Ids 1 to 24 and 30 to
     * 43 match the number in the variable and drawable names, but from bt50 on they do not: bt50
     * to bt53 get ids 44 to 47, and bt60 to bt66 get ids 50 to 56. Ids 25 to 29, 48 and 49 are
     * therefore never used. A lookup by id must use these constructor values, not the numbers in
     * the resource names.
     */
    public static List<EffectContainer> generarListaBackgrounds() {
        List<EffectContainer> resultado = new ArrayList<>();
        // Every background shares the R.string.blank label, so the entries can be told apart only
        // by id or by drawable, not by label text.
        EffectContainer bt1 = new EffectContainer(1, R.string.blank);
        bt1.setThumbnail(R.drawable.text1_big);
        bt1.setFramePreview(R.drawable.text1_small);


        EffectContainer bt2 = new EffectContainer(2, R.string.blank);
        bt2.setThumbnail(R.drawable.text2_big);
        bt2.setFramePreview(R.drawable.text2_small);

        EffectContainer bt3 = new EffectContainer(3, R.string.blank);
        bt3.setThumbnail(R.drawable.text3_big);
        bt3.setFramePreview(R.drawable.text3_small);

        EffectContainer bt4 = new EffectContainer(4, R.string.blank);
        bt4.setThumbnail(R.drawable.text4_big);
        bt4.setFramePreview(R.drawable.text4_small);

        EffectContainer bt5 = new EffectContainer(5, R.string.blank);
        bt5.setThumbnail(R.drawable.text5_big);
        bt5.setFramePreview(R.drawable.text5_small);

        EffectContainer bt6 = new EffectContainer(6, R.string.blank);
        bt6.setThumbnail(R.drawable.text6_big);
        bt6.setFramePreview(R.drawable.text6_small);

        EffectContainer bt7 = new EffectContainer(7, R.string.blank);
        bt7.setThumbnail(R.drawable.text7_big);
        bt7.setFramePreview(R.drawable.text7_small);

        EffectContainer bt8 = new EffectContainer(8, R.string.blank);
        bt8.setThumbnail(R.drawable.text8_big);
        bt8.setFramePreview(R.drawable.text8_small);

        EffectContainer bt9 = new EffectContainer(9, R.string.blank);
        bt9.setThumbnail(R.drawable.text9_big);
        bt9.setFramePreview(R.drawable.text9_small);

        EffectContainer bt10 = new EffectContainer(10, R.string.blank);
        bt10.setThumbnail(R.drawable.text10_big);
        bt10.setFramePreview(R.drawable.text10_small);

        EffectContainer bt11 = new EffectContainer(11, R.string.blank);
        bt11.setThumbnail(R.drawable.text11_big);
        bt11.setFramePreview(R.drawable.text11_small);

        EffectContainer bt12 = new EffectContainer(12, R.string.blank);
        bt12.setThumbnail(R.drawable.text12_big);
        bt12.setFramePreview(R.drawable.text12_small);

        EffectContainer bt13 = new EffectContainer(13, R.string.blank);
        bt13.setThumbnail(R.drawable.text13_big);
        bt13.setFramePreview(R.drawable.text13_small);

        EffectContainer bt14 = new EffectContainer(14, R.string.blank);
        bt14.setThumbnail(R.drawable.text14_big);
        bt14.setFramePreview(R.drawable.text14_small);

        EffectContainer bt15 = new EffectContainer(15, R.string.blank);
        bt15.setThumbnail(R.drawable.text15_big);
        bt15.setFramePreview(R.drawable.text15_small);

        EffectContainer bt16 = new EffectContainer(16, R.string.blank);
        bt16.setThumbnail(R.drawable.text16_big);
        bt16.setFramePreview(R.drawable.text16_small);

        EffectContainer bt17 = new EffectContainer(17, R.string.blank);
        bt17.setThumbnail(R.drawable.text17_big);
        bt17.setFramePreview(R.drawable.text17_small);

        EffectContainer bt18 = new EffectContainer(18, R.string.blank);
        bt18.setThumbnail(R.drawable.text18_big);
        bt18.setFramePreview(R.drawable.text18_small);

        EffectContainer bt19 = new EffectContainer(19, R.string.blank);
        bt19.setThumbnail(R.drawable.text19_big);
        bt19.setFramePreview(R.drawable.text19_small);

        EffectContainer bt20 = new EffectContainer(20, R.string.blank);
        bt20.setThumbnail(R.drawable.text20_big);
        bt20.setFramePreview(R.drawable.text20_small);

        EffectContainer bt21 = new EffectContainer(21, R.string.blank);
        bt21.setThumbnail(R.drawable.text21_big);
        bt21.setFramePreview(R.drawable.text21_small);

        EffectContainer bt22 = new EffectContainer(22, R.string.blank);
        bt22.setThumbnail(R.drawable.text22_big);
        bt22.setFramePreview(R.drawable.text22_small);

        EffectContainer bt23 = new EffectContainer(23, R.string.blank);
        bt23.setThumbnail(R.drawable.text23_big);
        bt23.setFramePreview(R.drawable.text23_small);

        EffectContainer bt24 = new EffectContainer(24, R.string.blank);
        bt24.setThumbnail(R.drawable.text24_big);
        bt24.setFramePreview(R.drawable.text24_small);

        // The ids jump from 24 to 30 here, and no entry uses 25 to 29.
        EffectContainer bt30 = new EffectContainer(30, R.string.blank);
        bt30.setThumbnail(R.drawable.text30_big);
        bt30.setFramePreview(R.drawable.text30_small);

        EffectContainer bt31 = new EffectContainer(31, R.string.blank);
        bt31.setThumbnail(R.drawable.text31_big);
        bt31.setFramePreview(R.drawable.text31_small);

        EffectContainer bt32 = new EffectContainer(32, R.string.blank);
        bt32.setThumbnail(R.drawable.text32_big);
        bt32.setFramePreview(R.drawable.text32_small);

        EffectContainer bt33 = new EffectContainer(33, R.string.blank);
        bt33.setThumbnail(R.drawable.text33_big);
        bt33.setFramePreview(R.drawable.text33_small);

        EffectContainer bt34 = new EffectContainer(34, R.string.blank);
        bt34.setThumbnail(R.drawable.text34_big);
        bt34.setFramePreview(R.drawable.text34_small);

        EffectContainer bt35 = new EffectContainer(35, R.string.blank);
        bt35.setThumbnail(R.drawable.text35_big);
        bt35.setFramePreview(R.drawable.text35_small);

        EffectContainer bt36 = new EffectContainer(36, R.string.blank);
        bt36.setThumbnail(R.drawable.text36_big);
        bt36.setFramePreview(R.drawable.text36_small);

        EffectContainer bt37 = new EffectContainer(37, R.string.blank);
        bt37.setThumbnail(R.drawable.text37_big);
        bt37.setFramePreview(R.drawable.text37_small);

        EffectContainer bt38 = new EffectContainer(38, R.string.blank);
        bt38.setThumbnail(R.drawable.text38_big);
        bt38.setFramePreview(R.drawable.text38_small);

        EffectContainer bt39 = new EffectContainer(39, R.string.blank);
        bt39.setThumbnail(R.drawable.text39_big);
        bt39.setFramePreview(R.drawable.text39_small);

        EffectContainer bt40 = new EffectContainer(40, R.string.blank);
        bt40.setThumbnail(R.drawable.text40_big);
        bt40.setFramePreview(R.drawable.text40_small);

        EffectContainer bt41 = new EffectContainer(41, R.string.blank);
        bt41.setThumbnail(R.drawable.text41_big);
        bt41.setFramePreview(R.drawable.text41_small);

        EffectContainer bt42 = new EffectContainer(42, R.string.blank);
        bt42.setThumbnail(R.drawable.text42_big);
        bt42.setFramePreview(R.drawable.text42_small);

        EffectContainer bt43 = new EffectContainer(43, R.string.blank);
        bt43.setThumbnail(R.drawable.text43_big);
        bt43.setFramePreview(R.drawable.text43_small);

        // From this entry on, the variable and drawable number differ from the id. The text50
        // resources are tied to id 44, and each following entry goes one higher, up to text53 with
        // id 47.
        EffectContainer bt50 = new EffectContainer(44, R.string.blank);
        bt50.setThumbnail(R.drawable.text50_big);
        bt50.setFramePreview(R.drawable.text50_small);

        EffectContainer bt51 = new EffectContainer(45, R.string.blank);
        bt51.setThumbnail(R.drawable.text51_big);
        bt51.setFramePreview(R.drawable.text51_small);


        EffectContainer bt52 = new EffectContainer(46, R.string.blank);
        bt52.setThumbnail(R.drawable.text52_big);
        bt52.setFramePreview(R.drawable.text52_small);

        EffectContainer bt53 = new EffectContainer(47, R.string.blank);
        bt53.setThumbnail(R.drawable.text53_big);
        bt53.setFramePreview(R.drawable.text53_small);

        // The ids resume at 50 after 47, leaving 48 and 49 unused. The text60 to text66 resources
        // map to ids 50 to 56 in order, so the drawable number is always the id plus ten in this
        // group.
        EffectContainer bt60 = new EffectContainer(50, R.string.blank);
        bt60.setThumbnail(R.drawable.text60_big);
        bt60.setFramePreview(R.drawable.text60_small);

        EffectContainer bt61 = new EffectContainer(51, R.string.blank);
        bt61.setThumbnail(R.drawable.text61_big);
        bt61.setFramePreview(R.drawable.text61_small);

        EffectContainer bt62 = new EffectContainer(52, R.string.blank);
        bt62.setThumbnail(R.drawable.text62_big);
        bt62.setFramePreview(R.drawable.text62_small);

        EffectContainer bt63 = new EffectContainer(53, R.string.blank);
        bt63.setThumbnail(R.drawable.text63_big);
        bt63.setFramePreview(R.drawable.text63_small);

        EffectContainer bt64 = new EffectContainer(54, R.string.blank);
        bt64.setThumbnail(R.drawable.text64_big);
        bt64.setFramePreview(R.drawable.text64_small);

        EffectContainer bt65 = new EffectContainer(55, R.string.blank);
        bt65.setThumbnail(R.drawable.text65_big);
        bt65.setFramePreview(R.drawable.text65_small);

        EffectContainer bt66 = new EffectContainer(56, R.string.blank);
        bt66.setThumbnail(R.drawable.text66_big);
        bt66.setFramePreview(R.drawable.text66_small);

        // The append order below is the display order, and its groups are independent of the ids.
        // The list opens with ids 44, 45, 46, 47, 50, 52, 53, 51. Each of the 49 entries created
        // above is appended once. Dropping an add removes that background from the list. Adding
        // one twice would put the same object at two positions, so a change made through one
        // position, such as setSelected, would also show at the other.
        resultado.add(bt50);
        resultado.add(bt51);
        resultado.add(bt52);
        resultado.add(bt53);
        resultado.add(bt60);
        resultado.add(bt62);
        resultado.add(bt63);
        resultado.add(bt61);

        // This group mixes low ids with id 54 (bt64), so the ids inside a group are not contiguous
        // either.
        resultado.add(bt8);
        resultado.add(bt14);
        resultado.add(bt20);
        resultado.add(bt64);
        resultado.add(bt21);

        resultado.add(bt39);
        resultado.add(bt41);
        resultado.add(bt42);
        resultado.add(bt43);

        resultado.add(bt32);
        resultado.add(bt40);

        // Ids 1, 3 and 4 are grouped here, while id 2 is appended much later, near the end of the
        // list.
        resultado.add(bt1);
        resultado.add(bt3);
        resultado.add(bt4);

        resultado.add(bt34);
        resultado.add(bt35);
        resultado.add(bt38);
        resultado.add(bt33);

        resultado.add(bt5);
        resultado.add(bt6);
        resultado.add(bt7);
        resultado.add(bt9);
        resultado.add(bt11);
        resultado.add(bt13);
        resultado.add(bt15);
        resultado.add(bt24);
        resultado.add(bt65);
        resultado.add(bt66);

        resultado.add(bt10);
        resultado.add(bt2);
        resultado.add(bt12);
        resultado.add(bt16);
        resultado.add(bt17);
        resultado.add(bt18);
        resultado.add(bt19);
        resultado.add(bt22);
        resultado.add(bt23);
        resultado.add(bt30);
        resultado.add(bt31);
        resultado.add(bt36);
        resultado.add(bt37);


        return resultado;
    }


    /**
     * Returns 57 EmoticElement objects. Each is built with an integer id and the given context,
     * then given a drawable resource through setDrawableId. shape1 to shape16 take ids 100 to 115,
     * and shape17 to shape57 take 120 to 160, so 116 to 119 are never assigned. Every call
     * constructs all 57 elements, so the cost of whatever EmoticElement does with the context is
     * paid 57 times per call, even when a caller shows only a few.
     */
    public static List<EmoticElement> generarListaShapes(Context context) {
        List<EmoticElement> resultado = new ArrayList<>();
        // The id is passed to the constructor, and the drawable is set afterwards through a
        // setter. An element that skipped its setDrawableId line would still be appended, with
        // whatever drawable EmoticElement holds by default.
        EmoticElement shape1 = new EmoticElement(100, context);
        shape1.setDrawableId(R.drawable.z_square);
        EmoticElement shape2 = new EmoticElement(101, context);
        shape2.setDrawableId(R.drawable.z_triangle);
        EmoticElement shape3 = new EmoticElement(102, context);
        shape3.setDrawableId(R.drawable.z_circle);
        EmoticElement shape4 = new EmoticElement(103, context);
        shape4.setDrawableId(R.drawable.z_hexagon);
        EmoticElement shape5 = new EmoticElement(104, context);
        shape5.setDrawableId(R.drawable.z_curved2);
        EmoticElement shape6 = new EmoticElement(105, context);
        shape6.setDrawableId(R.drawable.z_curved3);
        EmoticElement shape7 = new EmoticElement(106, context);
        shape7.setDrawableId(R.drawable.z_storm);
        EmoticElement shape8 = new EmoticElement(107, context);
        shape8.setDrawableId(R.drawable.z_boom);
        EmoticElement shape9 = new EmoticElement(108, context);
        shape9.setDrawableId(R.drawable.z_flower);
        EmoticElement shape10 = new EmoticElement(109, context);
        shape10.setDrawableId(R.drawable.z_lamp);
        EmoticElement shape11 = new EmoticElement(110, context);
        shape11.setDrawableId(R.drawable.z_stain);
        EmoticElement shape12 = new EmoticElement(111, context);
        shape12.setDrawableId(R.drawable.z_hart);
        EmoticElement shape13 = new EmoticElement(112, context);
        shape13.setDrawableId(R.drawable.z_copyright);
        EmoticElement shape14 = new EmoticElement(113, context);
        shape14.setDrawableId(R.drawable.z_grass);
        EmoticElement shape15 = new EmoticElement(114, context);
        shape15.setDrawableId(R.drawable.z_aframe);
        EmoticElement shape16 = new EmoticElement(115, context);
        shape16.setDrawableId(R.drawable.z_bframe);

        // The numbering restarts at 120 instead of continuing at 116, leaving a gap of four unused
        // ids between the two groups of shapes.
        EmoticElement shape17 = new EmoticElement(120, context);
        shape17.setDrawableId(R.drawable.zz_shape1);
        EmoticElement shape18 = new EmoticElement(121, context);
        shape18.setDrawableId(R.drawable.zz_shape2);
        EmoticElement shape19 = new EmoticElement(122, context);
        shape19.setDrawableId(R.drawable.zz_shape3);
        EmoticElement shape20 = new EmoticElement(123, context);
        shape20.setDrawableId(R.drawable.zz_shape4);
        EmoticElement shape21 = new EmoticElement(124, context);
        shape21.setDrawableId(R.drawable.zz_shape5);
        EmoticElement shape22 = new EmoticElement(125, context);
        shape22.setDrawableId(R.drawable.zz_squarecurved);
        EmoticElement shape23 = new EmoticElement(126, context);
        shape23.setDrawableId(R.drawable.zz_eye);
        EmoticElement shape24 = new EmoticElement(127, context);
        shape24.setDrawableId(R.drawable.zz_moon);
        EmoticElement shape25 = new EmoticElement(128, context);
        shape25.setDrawableId(R.drawable.zz_stin);
        EmoticElement shape26 = new EmoticElement(129, context);
        shape26.setDrawableId(R.drawable.zz_atom);
        EmoticElement shape27 = new EmoticElement(130, context);
        shape27.setDrawableId(R.drawable.zz_warning);
        EmoticElement shape28 = new EmoticElement(131, context);
        shape28.setDrawableId(R.drawable.zz_world);
        EmoticElement shape29 = new EmoticElement(132, context);
        shape29.setDrawableId(R.drawable.zz_fire);
        EmoticElement shape30 = new EmoticElement(133, context);
        shape30.setDrawableId(R.drawable.zz_moonpie);
        EmoticElement shape31 = new EmoticElement(134, context);
        shape31.setDrawableId(R.drawable.zz_arrow);
        EmoticElement shape32 = new EmoticElement(135, context);
        shape32.setDrawableId(R.drawable.zz_arrow2);
        EmoticElement shape33 = new EmoticElement(136, context);
        shape33.setDrawableId(R.drawable.zz_moonpie2);
        EmoticElement shape34 = new EmoticElement(137, context);
        shape34.setDrawableId(R.drawable.zz_triangle);
        EmoticElement shape35 = new EmoticElement(138, context);
        shape35.setDrawableId(R.drawable.zz_ok);
        EmoticElement shape36 = new EmoticElement(139, context);
        shape36.setDrawableId(R.drawable.zz_exagon);
        EmoticElement shape37 = new EmoticElement(140, context);
        shape37.setDrawableId(R.drawable.zz_textasset1);
        EmoticElement shape38 = new EmoticElement(141, context);
        shape38.setDrawableId(R.drawable.zz_textasset2);
        EmoticElement shape39 = new EmoticElement(142, context);
        shape39.setDrawableId(R.drawable.zz_textasset3);
        EmoticElement shape40 = new EmoticElement(143, context);
        shape40.setDrawableId(R.drawable.zz_textasset4);
        EmoticElement shape41 = new EmoticElement(144, context);
        shape41.setDrawableId(R.drawable.zz_textasset5);
        EmoticElement shape42 = new EmoticElement(145, context);
        shape42.setDrawableId(R.drawable.zz_textasset6);
        EmoticElement shape43 = new EmoticElement(146, context);
        shape43.setDrawableId(R.drawable.zz_textasset7);
        EmoticElement shape44 = new EmoticElement(147, context);
        shape44.setDrawableId(R.drawable.zz_textasset8);
        EmoticElement shape45 = new EmoticElement(148, context);
        shape45.setDrawableId(R.drawable.zz_textasset9);
        EmoticElement shape46 = new EmoticElement(149, context);
        shape46.setDrawableId(R.drawable.zz_textasset10);
        EmoticElement shape47 = new EmoticElement(150, context);
        shape47.setDrawableId(R.drawable.zz_textasset11);

        EmoticElement shape48 = new EmoticElement(151, context);
        shape48.setDrawableId(R.drawable.zz_textasset12);
        EmoticElement shape49 = new EmoticElement(152, context);
        shape49.setDrawableId(R.drawable.zz_textasset13);
        EmoticElement shape50 = new EmoticElement(153, context);
        shape50.setDrawableId(R.drawable.zz_textasset14);

        EmoticElement shape51 = new EmoticElement(154, context);
        shape51.setDrawableId(R.drawable.zz_textasset15);
        EmoticElement shape52 = new EmoticElement(155, context);
        shape52.setDrawableId(R.drawable.zz_textasset16);
        EmoticElement shape53 = new EmoticElement(156, context);
        shape53.setDrawableId(R.drawable.zz_textasset17);
        EmoticElement shape54 = new EmoticElement(157, context);
        shape54.setDrawableId(R.drawable.zz_textasset18);

        // The last three elements created get the highest ids, 158 to 160, yet the append block
        // below puts them first.
        EmoticElement shape55 = new EmoticElement(158, context);
        shape55.setDrawableId(R.drawable.zz_postcard1);
        EmoticElement shape56 = new EmoticElement(159, context);
        shape56.setDrawableId(R.drawable.zz_postcard2);
        EmoticElement shape57 = new EmoticElement(160, context);
        shape57.setDrawableId(R.drawable.zz_postcard3);

        // The append order decides the position, so indices 0 to 2 hold ids 158, 159 and 160. Each
        // of the 57 elements is appended once, and the order of the shape variables below is not
        // numeric. For example, shape48 (id 151) directly follows shape41 (id 144), and shape51
        // (id 154) comes right after it.
        resultado.add(shape55);
        resultado.add(shape56);
        resultado.add(shape57);

        resultado.add(shape37);
        resultado.add(shape38);
        resultado.add(shape39);
        resultado.add(shape40);
        resultado.add(shape41);
        resultado.add(shape48);
        resultado.add(shape51);
        resultado.add(shape52);
        resultado.add(shape53);
        resultado.add(shape54);

        resultado.add(shape42);
        resultado.add(shape43);
        resultado.add(shape47);

        resultado.add(shape44);
        resultado.add(shape45);
        resultado.add(shape49);
        resultado.add(shape46);
        resultado.add(shape50);

        // From here on, shapes from the 100 to 115 range are interleaved with ones from 120
        // upward. For example, shape1 (id 100) is followed by shape22 (id 125), then shape2 (id
        // 101) and shape34 (id 137).
        resultado.add(shape1);
        resultado.add(shape22);
        resultado.add(shape2);
        resultado.add(shape34);

        resultado.add(shape3);
        resultado.add(shape23);
        resultado.add(shape4);
        resultado.add(shape36);

        resultado.add(shape5);
        resultado.add(shape6);

        resultado.add(shape30);
        resultado.add(shape33);

        resultado.add(shape7);
        resultado.add(shape19);
        resultado.add(shape8);
        resultado.add(shape25);
        resultado.add(shape9);
        resultado.add(shape11);
        resultado.add(shape12);
        resultado.add(shape29);
        resultado.add(shape14);
        resultado.add(shape15);
        resultado.add(shape16);

        resultado.add(shape17);
        resultado.add(shape24);
        resultado.add(shape18);
        resultado.add(shape20);
        resultado.add(shape21);

        resultado.add(shape26);
        resultado.add(shape27);
        resultado.add(shape28);
        resultado.add(shape13);

        resultado.add(shape31);
        resultado.add(shape32);
        resultado.add(shape35);
        // shape10 (id 109) ends the list even though its id is among the lowest, so the last
        // position does not imply the highest id.
        resultado.add(shape10);


        return resultado;
    }


    /**
     * Returns 30 EffectContainer entries. The first has id 100 and only a frame preview, with no
     * thumbnail set, and it is the only entry on which setSelected(true) is called. Code that
     * loads every entry's thumbnail must allow for this one having none set. The other 29 entries
     * each carry a thumbnail and a preview. Their ids are 1 to 4, 7, 8, 10 to 24, 25, 26 and 30 to
     * 35, so 5, 6, 9 and 27 to 29 are skipped.
     */
    public static List<EffectContainer> generarListaMasks() {
        List<EffectContainer> resultado = new ArrayList<>();

        // Id 100 lies outside the 1 to 35 range of the other entries, so this entry is the only
        // one in the list with that id. It is also appended first, making index 0 the selected
        // entry in every freshly built list.
        EffectContainer noFilter = new EffectContainer(100, R.string.blank);
        noFilter.setFramePreview(R.drawable.no_filter);
        noFilter.setSelected(true);


        // The frames from f1 to f13 use their own number in both drawable names, but the ids and
        // resource numbers diverge from f14 onward.
        EffectContainer f1 = new EffectContainer(1, R.string.blank);
        f1.setThumbnail(R.drawable.frame1_big);
        f1.setFramePreview(R.drawable.frame1_small);


        EffectContainer f2 = new EffectContainer(2, R.string.blank);
        f2.setThumbnail(R.drawable.frame2_big);
        f2.setFramePreview(R.drawable.frame2_small);


        EffectContainer f3 = new EffectContainer(3, R.string.blank);
        f3.setThumbnail(R.drawable.frame3_big);
        f3.setFramePreview(R.drawable.frame3_small);

        EffectContainer f4 = new EffectContainer(4, R.string.blank);
        f4.setThumbnail(R.drawable.frame4_big);
        f4.setFramePreview(R.drawable.frame4_small);

        EffectContainer f7 = new EffectContainer(7, R.string.blank);
        f7.setThumbnail(R.drawable.frame7_big);
        f7.setFramePreview(R.drawable.frame7_small);

        EffectContainer f8 = new EffectContainer(8, R.string.blank);
        f8.setThumbnail(R.drawable.frame8_big);
        f8.setFramePreview(R.drawable.frame8_small);

        EffectContainer f10 = new EffectContainer(10, R.string.blank);
        f10.setThumbnail(R.drawable.frame10);
        f10.setFramePreview(R.drawable.frame10_small);

        EffectContainer f11 = new EffectContainer(11, R.string.blank);
        f11.setThumbnail(R.drawable.frame11);
        f11.setFramePreview(R.drawable.frame11_small);

        EffectContainer f12 = new EffectContainer(12, R.string.blank);
        f12.setThumbnail(R.drawable.frame12);
        f12.setFramePreview(R.drawable.frame12_small);

        EffectContainer f13 = new EffectContainer(13, R.string.blank);
        f13.setThumbnail(R.drawable.frame13);
        f13.setFramePreview(R.drawable.frame13_small);

        EffectContainer f14 = new EffectContainer(14, R.string.blank);
        // Here and in the following entries, the id no longer matches the drawable number. Id 14
        // uses the frame32 resources, id 15 uses frame44, id 16 uses frame45, and id 17 uses
        // frame35. Drawable names therefore cannot be used to work out ids.
        f14.setThumbnail(R.drawable.frame32);
        f14.setFramePreview(R.drawable.frame32_small);

        EffectContainer f15 = new EffectContainer(15, R.string.blank);
        f15.setThumbnail(R.drawable.frame44);
        // The resource names must match the generated R fields exactly, including whether an
        // underscore is present, as in frame44small here, or the code does not compile.
        f15.setFramePreview(R.drawable.frame44small);

        EffectContainer f16 = new EffectContainer(16, R.string.blank);
        f16.setThumbnail(R.drawable.frame45_min);
        f16.setFramePreview(R.drawable.frame45small);

        EffectContainer f17 = new EffectContainer(17, R.string.blank);
        f17.setThumbnail(R.drawable.frame35);
        f17.setFramePreview(R.drawable.frame35_small);

        EffectContainer f18 = new EffectContainer(18, R.string.blank);
        f18.setThumbnail(R.drawable.framec10);
        f18.setFramePreview(R.drawable.framec10_small);


        EffectContainer f19 = new EffectContainer(19, R.string.blank);
        f19.setThumbnail(R.drawable.framec13_min);
        f19.setFramePreview(R.drawable.framec13_min_small);

        EffectContainer f20 = new EffectContainer(20, R.string.blank);
        f20.setThumbnail(R.drawable.framec14);
        f20.setFramePreview(R.drawable.framec14_small);

        EffectContainer f21 = new EffectContainer(21, R.string.blank);
        f21.setThumbnail(R.drawable.frame30s);
        f21.setFramePreview(R.drawable.frame30s_small);

        EffectContainer f22 = new EffectContainer(22, R.string.blank);
        f22.setThumbnail(R.drawable.frame31s_min);
        f22.setFramePreview(R.drawable.frame31s_small);

        EffectContainer f23 = new EffectContainer(23, R.string.blank);
        f23.setThumbnail(R.drawable.frame32s_min);
        f23.setFramePreview(R.drawable.frame32s_small);

        EffectContainer f24 = new EffectContainer(24, R.string.blank);
        f24.setThumbnail(R.drawable.frame33s_min);
        f24.setFramePreview(R.drawable.frame33s_min);



        // m1 and m2 continue the numbering at 25 and 26 after f24, and the s entries start again
        // at 30, so 27 to 29 are unused.
        EffectContainer m1 = new EffectContainer(25, R.string.blank);
        m1.setThumbnail(R.drawable.modern1_min);
        m1.setFramePreview(R.drawable.modern1small);

        EffectContainer m2 = new EffectContainer(26, R.string.blank);
        m2.setThumbnail(R.drawable.modern2_min);
        m2.setFramePreview(R.drawable.modern2small);


        // The s entries reuse no ids from the f entries. s1 to s6 take 30 to 35, although their
        // drawables come from several naming families.
        EffectContainer s1 = new EffectContainer(30, R.string.blank);
        s1.setThumbnail(R.drawable.polaroid);
        s1.setFramePreview(R.drawable.polaroidsmall);

        EffectContainer s2 = new EffectContainer(31, R.string.blank);
        s2.setThumbnail(R.drawable.framec4);
        s2.setFramePreview(R.drawable.framec4_small);

        EffectContainer s3 = new EffectContainer(32, R.string.blank);
        s3.setThumbnail(R.drawable.framec5);
        s3.setFramePreview(R.drawable.framec5_small);

        EffectContainer s4 = new EffectContainer(33, R.string.blank);
        s4.setThumbnail(R.drawable.framec1);
        s4.setFramePreview(R.drawable.framec1_small);


        EffectContainer s5 = new EffectContainer(34, R.string.blank);
        s5.setThumbnail(R.drawable.framec2);
        s5.setFramePreview(R.drawable.framec2_small);

        EffectContainer s6 = new EffectContainer(35, R.string.blank);
        s6.setThumbnail(R.drawable.framec3);
        s6.setFramePreview(R.drawable.framec3_small);


        // The frames are appended in an order unrelated to their ids. For example, s1 (id 30) is
        // third, and f10 to f13 (ids 10 to 13) come last. All 30 entries appear once, with the
        // selected entry at index 0.
        resultado.add(noFilter);
        resultado.add(f1);
        resultado.add(f2);
        resultado.add(s1);
        resultado.add(f21);
        resultado.add(f22);
        resultado.add(s4);
        resultado.add(s5);
        resultado.add(s6);
        resultado.add(f23);
        resultado.add(s2);
        resultado.add(s3);
        resultado.add(f7);
        resultado.add(f8);
        resultado.add(f20);
        resultado.add(f3);
        resultado.add(f4);
        resultado.add(f14);
        resultado.add(f15);
        resultado.add(f16);
        resultado.add(f17);
        resultado.add(f18);
        resultado.add(f19);
        resultado.add(m1);
        resultado.add(m2);
        resultado.add(f24);
        resultado.add(f10);
        resultado.add(f11);
        resultado.add(f12);
        resultado.add(f13);


        return resultado;
    }


    /**
     * Returns FontCustom entries in display order, each built from a name string. Most use the
     * one-argument constructor. Seven pass an extra integer 2 through the two-argument
     * constructor, and nothing else in this method marks those entries as different. The names are
     * passed exactly as written, including mixed case, dots, dashes, underscores and leading
     * digits. No normalisation happens here, so FontCustom receives these literals unchanged.
     */
    public static List<FontCustom> generateListaFonts() {
        List<FontCustom> fonts = new ArrayList<>();
        // The fonts are given no ids. Two entries with the same name could be told apart only by
        // position, and the method does not check for repeated names.
        fonts.add(new FontCustom("DroidSansMono"));
        fonts.add(new FontCustom("StintUltraCondensedRegular"));
        fonts.add(new FontCustom("YanoneKaffeesatzRegular"));
        fonts.add(new FontCustom("DroidSerif"));
        fonts.add(new FontCustom("CarlitoRegular"));
        fonts.add(new FontCustom("ComingSoon"));
        fonts.add(new FontCustom("OleoScriptRegular"));
        fonts.add(new FontCustom("Tr2n"));
        fonts.add(new FontCustom("itlivesintheswamp"));
        fonts.add(new FontCustom("StripesCaps"));
        fonts.add(new FontCustom("8bitlim"));
        fonts.add(new FontCustom("Achafexp"));

        // The extra argument 2 appears only on this line and six others. Any new entry that needs
        // the same value has to use this two-argument form as well.
        fonts.add(new FontCustom("CerttoHeadline", 2));
        fonts.add(new FontCustom("ChalkLineOutline"));
        fonts.add(new FontCustom("delta"));
        fonts.add(new FontCustom("CevicheOne-Regular"));
        fonts.add(new FontCustom("edosz"));
        fonts.add(new FontCustom("ENDLESSBUMMER-Regular", 2));
        fonts.add(new FontCustom("Maksimilijan"));
        fonts.add(new FontCustom("Mostwasted"));
        fonts.add(new FontCustom("OverdriveSunset", 2));
        fonts.add(new FontCustom("proteron"));
        fonts.add(new FontCustom("Eutemia"));
        fonts.add(new FontCustom("still.time"));
        fonts.add(new FontCustom("Adler"));
        fonts.add(new FontCustom("BrockScript"));
        fonts.add(new FontCustom("VarianeScript"));
        fonts.add(new FontCustom("SudegnakNo2"));
        fonts.add(new FontCustom("PWScratchedfont"));
        fonts.add(new FontCustom("PWFicelles"));
        fonts.add(new FontCustom("SCRIPTIN"));
        fonts.add(new FontCustom("MetalMacabre"));
        fonts.add(new FontCustom("Architex"));
        fonts.add(new FontCustom("rm_albion"));

        // The blank lines between groups only separate source lines. The result is one flat list
        // in the exact order written, with no grouping or section markers in the data.
        fonts.add(new FontCustom("LimeGloryCaps"));
        fonts.add(new FontCustom("Got_Heroin"));
        fonts.add(new FontCustom("rm_typerighter_medium"));

        fonts.add(new FontCustom("clementine.sketch"));
        fonts.add(new FontCustom("actionis"));
        fonts.add(new FontCustom("edmunds"));
        fonts.add(new FontCustom("musicals"));
        fonts.add(new FontCustom("NegativeSpace"));

        fonts.add(new FontCustom("plasdrip"));
        fonts.add(new FontCustom("shloprg"));
        fonts.add(new FontCustom("Buffied"));
        fonts.add(new FontCustom("DoubleFeature20"));
        fonts.add(new FontCustom("ExquisiteCorpse"));
        fonts.add(new FontCustom("coldnightforalligators"));
        fonts.add(new FontCustom("Fiendish"));
        fonts.add(new FontCustom("MOREVIL"));
        fonts.add(new FontCustom("Resagokr", 2));
        fonts.add(new FontCustom("OfficeJunk"));

        fonts.add(new FontCustom("janken"));
        fonts.add(new FontCustom("internut"));
        fonts.add(new FontCustom("Holitter_Tittanium_final_ED"));
        fonts.add(new FontCustom("H1N1"));
        fonts.add(new FontCustom("seminggu_di_kota_cianjur"));
        fonts.add(new FontCustom("negat"));

        fonts.add(new FontCustom("GarineldoSC", 2));
        fonts.add(new FontCustom("jampact"));
        fonts.add(new FontCustom("TallierstGrustampa"));
        fonts.add(new FontCustom("KremlinEmperorBold"));
        fonts.add(new FontCustom("burnstown_dam"));
        fonts.add(new FontCustom("actionj"));
        fonts.add(new FontCustom("HVD_Steinzeit"));
        fonts.add(new FontCustom("neurochrome"));
        fonts.add(new FontCustom("Blox2"));
        fonts.add(new FontCustom("CurlyRibbons"));
        fonts.add(new FontCustom("bullpen_3d"));
        fonts.add(new FontCustom("UNICODE0"));
        fonts.add(new FontCustom("3D-Thirteen-Pixel-Fonts"));
        fonts.add(new FontCustom("BroadcastTitling"));
        fonts.add(new FontCustom("Driftwood"));
        fonts.add(new FontCustom("DSSnowfall"));
        fonts.add(new FontCustom("Quikhand"));
        fonts.add(new FontCustom("chant"));
        fonts.add(new FontCustom("CONFN"));
        fonts.add(new FontCustom("Sion"));
        fonts.add(new FontCustom("lexo"));
        fonts.add(new FontCustom("serpico"));
        fonts.add(new FontCustom("5yearsoldfont"));
        fonts.add(new FontCustom("Precious"));
        fonts.add(new FontCustom("planetbenson2"));
        fonts.add(new FontCustom("GWIBBLE"));
        fonts.add(new FontCustom("RugeBoogie-Regular"));
        fonts.add(new FontCustom("Scribeedoo"));
        fonts.add(new FontCustom("SecurityMeltdown"));
        fonts.add(new FontCustom("LifeSavers-Regular"));
        fonts.add(new FontCustom("Ober-Tuerkheim"));
        fonts.add(new FontCustom("FuckinGwenhwyfar"));
        fonts.add(new FontCustom("CongaLineNF"));
        fonts.add(new FontCustom("AutourOne-Regular"));
        fonts.add(new FontCustom("10_10"));
        fonts.add(new FontCustom("interplanetary_crap"));
        fonts.add(new FontCustom("president_gas"));
        fonts.add(new FontCustom("sylar_stencil"));
        fonts.add(new FontCustom("comic_andy"));
        fonts.add(new FontCustom("GOODDO"));
        fonts.add(new FontCustom("FLUBBER"));
        fonts.add(new FontCustom("hurry_up"));
        fonts.add(new FontCustom("vinsdojo"));
        fonts.add(new FontCustom("dysentery"));
        fonts.add(new FontCustom("livingbynumbers"));
        fonts.add(new FontCustom("caduc"));
        fonts.add(new FontCustom("gyparody_rg"));
        fonts.add(new FontCustom("rm_serifancy"));

        fonts.add(new FontCustom("mexcellent_3d"));
        fonts.add(new FontCustom("dotty"));
        fonts.add(new FontCustom("BigLou"));
        fonts.add(new FontCustom("lets_eat"));
        fonts.add(new FontCustom("sybil_green"));
        fonts.add(new FontCustom("1980portable"));
        fonts.add(new FontCustom("gotnoheart"));
        fonts.add(new FontCustom("lunchds"));
        fonts.add(new FontCustom("pobeef"));
        fonts.add(new FontCustom("backlash"));

        fonts.add(new FontCustom("Bangers"));
        fonts.add(new FontCustom("BELACU"));
        fonts.add(new FontCustom("BigelowRules_Regular"));
        fonts.add(new FontCustom("blowbrush"));
        fonts.add(new FontCustom("BodonioNotebook"));
        fonts.add(new FontCustom("breakaway"));
        fonts.add(new FontCustom("Broadway"));
        fonts.add(new FontCustom("BrokenGlass"));
        fonts.add(new FontCustom("CHOLO"));
        fonts.add(new FontCustom("baveuse"));


        fonts.add(new FontCustom("baveuse_3d"));
        fonts.add(new FontCustom("Beyond_Wonderland"));
        fonts.add(new FontCustom("BLKCHCRY"));
        fonts.add(new FontCustom("BoyzRGrossNF"));
        fonts.add(new FontCustom("BoyzRGrossShadowNF"));
        fonts.add(new FontCustom("BPilialena"));
        fonts.add(new FontCustom("BRICK"));
        fonts.add(new FontCustom("CabinSketch"));
        fonts.add(new FontCustom("carbon_bl"));
        fonts.add(new FontCustom("CarnevaleeFreakshow"));
        fonts.add(new FontCustom("Casper"));
        fonts.add(new FontCustom("Centhinydemo"));
        fonts.add(new FontCustom("Chomsky", 2));
        fonts.add(new FontCustom("chrysalis.regular"));
        fonts.add(new FontCustom("Crom_v1"));
        fonts.add(new FontCustom("dealerplate_california"));
        fonts.add(new FontCustom("deftone_stylus"));
        fonts.add(new FontCustom("DonGraffiti", 2));
        fonts.add(new FontCustom("donkulous"));
        fonts.add(new FontCustom("Dupuy"));
        fonts.add(new FontCustom("earwig_factory_rg"));

        // The list is returned without sorting, so the on-screen order is exactly the sequence of
        // add calls above.
        return fonts;
    }

    /**
     * Returns 13 EffectContainer entries that carry only an id and a string resource label. Unlike
     * the other EffectContainer lists, none of them gets a thumbnail or frame preview. The ids are
     * 2 to 7 and 10 to 16, with 1, 8 and 9 unused. The entry with id 7 is the only one marked
     * selected, but it is appended second. The pre-selected entry therefore sits at index 1, not
     * 0, and index 0 holds id 10.
     */
    public static List<EffectContainer> generarListaCrop() {
        List<EffectContainer> resultado = new ArrayList<>();

        EffectContainer o11 = new EffectContainer(2, R.string.o11);

        EffectContainer o43 = new EffectContainer(3, R.string.o43);
        EffectContainer o34 = new EffectContainer(4, R.string.o34);
        EffectContainer o169 = new EffectContainer(5, R.string.o169);
        EffectContainer o916 = new EffectContainer(6, R.string.o916);

        // setSelected is called before the entry is appended. Because the list holds the same
        // object, calling it after the add would have the same effect.
        EffectContainer free = new EffectContainer(7, R.string.free);
        free.setSelected(true);

        EffectContainer nocrop = new EffectContainer(10, R.string.nocrop);
        EffectContainer o1016 = new EffectContainer(11, R.string.o1016);
        EffectContainer o1610 = new EffectContainer(12, R.string.o1610);

        EffectContainer o23 = new EffectContainer(13, R.string.o23);

        EffectContainer o32 = new EffectContainer(14, R.string.o32);
        EffectContainer o45 = new EffectContainer(15, R.string.o45);
        EffectContainer o54 = new EffectContainer(16, R.string.o54);


        // The display order differs from the id order throughout. The ids run 10, 7, 2, 3, 4, 5,
        // 6, 12, 11, 14, 13, 16, 15, and each of the 13 entries is added once.
        resultado.add(nocrop);
        resultado.add(free);
        resultado.add(o11);

        resultado.add(o43);
        resultado.add(o34);
        resultado.add(o169);
        resultado.add(o916);
        // Ids 12 and 11 are appended in reverse order here, as are 14 and 13 and then 16 and 15
        // below. In each adjacent pair the higher id comes first.
        resultado.add(o1610);
        resultado.add(o1016);

        resultado.add(o32);
        resultado.add(o23);

        resultado.add(o54);
        resultado.add(o45);


        return resultado;
    }

}
