package com.welnovo.fxhealth.view;

/**
 * This is the interface that is expected by the ViewFlow class.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * The method is called by the ViewFlow to ensure the indicator
	 * num it needs to render.
	 *
	 * @param viewFlow the ViewFlow tied to this class.
	 */
	public void setViewFlow(ViewFlow viewFlow);


	/**
	 * It will be called by the view flow on scrolling.
	 * It provides the current horizontal offset and the horizontal span of the ViewFlow,
	 * for instance to extrapolate the position of the currently active view.
	 *
	 * @param h the current horizontal offset
	 * @param v the current vertical offset
	 * @param oldh the old horizontal offset
	 * @param oldv the old vertical offset
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

}
