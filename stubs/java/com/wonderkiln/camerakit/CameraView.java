// Stand-in for the camera preview (a device): a started preview is a plain dark fill, a stopped one is empty.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CameraView extends View {

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setBackgroundColor(0xFF212121);
    }

    public void stop() {
        setBackground(null);
    }
}
