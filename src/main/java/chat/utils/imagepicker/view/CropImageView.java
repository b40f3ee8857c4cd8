package chat.utils.imagepicker.view;

/**
 * The crop frame of the image picker.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
