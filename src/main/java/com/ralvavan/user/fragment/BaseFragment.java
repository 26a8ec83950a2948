package com.ralvavan.user.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralvavan.user.R;

/**
 * Base of the tab and page fragments: the centre title of the title bar in the fragment's own
 * view, and a click handler for the subclasses to fill in.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}

	public void setTitleText(String title) {
		((TextView) getView().findViewById(R.id.title_center_txt)).setText(title);
	}

	public void setTitle(String title) {
		setTitleText(title);
	}
}
