// Stand-in for the mogoroom runtime's bundle deployer: downloads a zipped web bundle and unzips it into JS_PATCH_LOCAL_FOLDER.
package com.mogoroom.partner.rnlibrary.runtime.deploy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mogoroom.partner.rnlibrary.runtime.constants.FileConstant;
import com.mogoroom.partner.rnlibrary.runtime.io.MGZip;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class NativeLikeAppManager {

    public NativeLikeAppManager(Context context, final MGDeployFlow flow, final String url, String name) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                boolean ok;
                try (InputStream in = new URL(url).openStream()) {
                    MGZip.unZipToDir(in, new File(FileConstant.JS_PATCH_LOCAL_FOLDER));
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean done = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) flow.onComplete(); else flow.onError();
                    }
                });
            }
        }.start();
    }
}
