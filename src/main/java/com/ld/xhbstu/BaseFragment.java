package com.ld.xhbstu;

import android.app.Fragment;

import com.ld.xhbstu.view.LoadingHandler;

/**
 * The fragments' loading indicator, as MyActivity has it for the activities.
 */
public class BaseFragment extends Fragment {

	/**
	 * Created lazily by the first showLoading call, then reused.
	 */
	private LoadingHandler _loadingHandler;

	public void showLoading() {
		if (_loadingHandler == null) {
			_loadingHandler = new LoadingHandler(getActivity());
		}
		_loadingHandler.showLoading();
	}

	/**
	 * Does nothing if loading was never shown.
	 */
	public void hideLoading() {
		if (_loadingHandler != null) {
			_loadingHandler.hideLoading();
		}
	}
}
