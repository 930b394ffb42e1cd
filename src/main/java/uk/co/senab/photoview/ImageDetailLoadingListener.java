/*
 * Reacts to image loader callbacks for one detail fragment. It shows the fragment's loading view
 * when a load starts and hides it when the load ends, whether it succeeds or fails. On failure it
 * shows a toast chosen by the failure type. On success it also asks the fragment's attacher to
 * refit the image.
 */
package uk.co.senab.photoview;

import android.graphics.Bitmap;
import android.view.View;

import com.evravex.common.view.ToastManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// Toggles the fragment's loading view and reports load failures as a toast.
final class ImageDetailLoadingListener extends SimpleImageLoadingListener {
    /**
     * Fragment whose loading view and attacher these callbacks update.
     */
    final ImageDetailFragment fragment;

    ImageDetailLoadingListener(ImageDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        this.fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    	String message = null;
		// Each failure type maps to its own fixed message, which is passed to the shared toast
		// manager.
		switch (failReason.getType()) {
		case IO_ERROR:
			message = "下载错误";
			break;
		case DECODING_ERROR:
			message = "图片无法显示";
			break;
		case NETWORK_DENIED:
			message = "网络有问题，无法下载";
			break;
		case OUT_OF_MEMORY:
			message = "图片太大无法显示";
			break;
		case UNKNOWN:
			message = "未知的错误";
			break;
		}
		ToastManager.getInstance().show(message);
        this.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Hides the loading view before the attacher fits the loaded picture into the view.
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.attacher.update();
    }
}
