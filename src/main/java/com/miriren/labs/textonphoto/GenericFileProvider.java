/*
 * Empty FileProvider subclass; all URI-sharing behavior comes from androidx FileProvider.
 */
package com.miriren.labs.textonphoto;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
