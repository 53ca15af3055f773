/*
 * Implements the CpuVideoView status callbacks as empty methods, so completion, errors, pauses,
 * render start and resume trigger no action.
 */
package com.cysanor.bd.nativedraw;

import com.baidu.mobads.sdk.api.CpuVideoView;

class CpuVideoStatusAdapter implements CpuVideoView.CpuVideoStatusListener {

	final CpuAdRenderer renderer;
	CpuVideoStatusAdapter(CpuAdRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void playCompletion() {}

	@Override
	public void playError() {}

	@Override
	public void playPause() {}

	@Override
	public void playRenderingStart() {}

	@Override
	public void playResume() {}
}
