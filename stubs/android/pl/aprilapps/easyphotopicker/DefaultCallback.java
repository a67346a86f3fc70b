// Stand-in for the EasyImage library (not served): only the members this app calls.
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

/**
 * Hears the outcome of a picture picked from the gallery or taken with the camera.
 */
public abstract class DefaultCallback {

    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
