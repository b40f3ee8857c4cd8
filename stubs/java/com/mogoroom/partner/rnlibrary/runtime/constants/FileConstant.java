// Stand-in for the mogoroom runtime's file constants: where web bundles are deployed (the app's html folder).
package com.mogoroom.partner.rnlibrary.runtime.constants;

import android.os.Environment;

public class FileConstant {
    public static final String JS_PATCH_LOCAL_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChildFolio/html/";
}
