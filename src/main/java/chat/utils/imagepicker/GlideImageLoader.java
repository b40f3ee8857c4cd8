package chat.utils.imagepicker;

/**
 * The image loader that the image picker is given.
 */
public class GlideImageLoader {
}
