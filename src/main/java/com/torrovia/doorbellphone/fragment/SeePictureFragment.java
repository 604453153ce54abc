/*
 * Decodes image bytes passed in the "bitmap" argument into a Bitmap shown in an ImageView, and
 * recycles that Bitmap when the fragment is destroyed.
 */
package com.torrovia.doorbellphone.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrovia.doorbellphone.R;

public class SeePictureFragment extends Fragment implements OnTouchListener {

	private Bitmap bitmap;

	private void loadPicture(View view) {
		ImageView image = (ImageView) view.findViewById(R.id.imgPicture);
		Bundle bundle = getArguments();
		// The arguments must hold a byte array under "bitmap"; if the bytes cannot be decoded,
		// decodeByteArray returns null and the image stays empty.
		byte[] data = bundle.getByteArray("bitmap");
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		image.setImageBitmap(bitmap);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_see_picture, container,false);
		view.setOnTouchListener(this);
		loadPicture(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is still null if the view was never created or decoding failed.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch on the root view, so touches do not reach views
		// behind this fragment.
		return true;
	}
}
