// Stands in for the Aliyun recorder's OnTextureIdCallBack (not on Maven Central): the preview's GL textures.
package com.qu.preview.callback;

public interface OnTextureIdCallBack {
    int onTextureIdBack(int textureId, int width, int height, float[] matrix);

    int onScaledIdBack(int scaledId, int width, int height, float[] matrix);
}
