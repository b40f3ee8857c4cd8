// Stands in for CameraKit's CameraKitVideo (com.wonderkiln:camerakit): a clip recorded, as its file.
// With no camera here, write() makes the clip a small real MP4 (ftyp and moov boxes, no tracks).
package com.wonderkiln.camerakit;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraKitVideo {
    private final File videoFile;

    public CameraKitVideo(File videoFile) {
        this.videoFile = videoFile;
    }

    public File getVideoFile() {
        return videoFile;
    }

    /** Writes an MP4 of the given length (ms) to file; its folder is made if missing. */
    public static void write(File file, long durationMs) throws IOException {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            out.writeInt(116);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);                  // version, flags
            out.writeInt(0);                  // created
            out.writeInt(0);                  // modified
            out.writeInt(1000);               // time scale: ms
            out.writeInt((int) durationMs);
            out.writeInt(0x00010000);         // rate 1.0
            out.writeShort(0x0100);           // volume 1.0
            out.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int m : matrix) {
                out.writeInt(m);
            }
            out.write(new byte[24]);
            out.writeInt(1);                  // next track id
        }
    }
}
