package chat.application;

import android.app.Application;

/**
 * The chat module's application: the settings that the chat screens share.
 */
public class JGApplication extends Application {
    /** How many images the image picker lets a user select at once. */
    public static int maxImgCount = 9;
}
