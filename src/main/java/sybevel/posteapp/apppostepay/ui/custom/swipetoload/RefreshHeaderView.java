/*
 * Pull-to-refresh header that rotates an arrow as the pull crosses a threshold, then hides the
 * arrow and may show a progress wheel while refreshing. The flipped flag records which way the
 * arrow points, so each rotation starts only once per crossing. onComplete and onReset clear the
 * flag. The wheel appears during a refresh only if setRefreshing(true) was called first.
 */
package sybevel.posteapp.apppostepay.ui.custom.swipetoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.LogKt;

public class RefreshHeaderView extends SwipeRefreshHeaderLayout
{
	private TextView statusText;
	private ImageView arrowView;
	private ProgressWheel progressWheel;

	/**
	 * True while the arrow is rotated up, which happens after the pull has passed the threshold.
	 */
	private boolean flipped = false;
	private boolean refreshing = false;

	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	private int pullThreshold;

	public RefreshHeaderView(Context context)
	{
		this(context, null);
	}

	public RefreshHeaderView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		pullThreshold = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_twitter);
		rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
		rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		statusText = findViewById(R.id.tvRefresh);
		arrowView = findViewById(R.id.ivArrow);
		progressWheel = findViewById(R.id.progressbar);
	}

	@Override
	public void onRefresh()
	{
		arrowView.clearAnimation();
		arrowView.setVisibility(GONE);
		// The wheel is shown only if setRefreshing(true) was called earlier; otherwise the arrow
		// is hidden and no wheel appears.
		if(refreshing)
			progressWheel.setVisibility(VISIBLE);

		statusText.setText(R.string.message_refreshing);
	}

	public void setRefreshing(boolean refreshing)
	{
		this.refreshing = refreshing;
	}

	@Override
	public void onPrepare()
	{
		LogKt.debug(TAG,"onPrepare()");
	}

	@Override
	public void onRelease()
	{
		LogKt.debug(TAG,"onRelease()");
	}

	@Override
	public void onComplete()
	{
		flipped = false;
		arrowView.clearAnimation();
		arrowView.setVisibility(GONE);
		progressWheel.setVisibility(GONE);
		statusText.setText(R.string.message_complete);
	}

	@Override
	public void onReset()
	{
		flipped = false;
		arrowView.clearAnimation();
		arrowView.setVisibility(GONE);
		progressWheel.setVisibility(GONE);
	}

	@Override
	public void onMove(int yScrolled, boolean isComplete)
	{
		if (!isComplete)
		{
			arrowView.setVisibility(VISIBLE);
			progressWheel.setVisibility(GONE);

			// Example with a 100px threshold: a pull of 120 rotates the arrow up once and sets
			// flipped, and later moves above 100 do not restart that rotation. A pull of 80
			// rotates the arrow back down. At exactly 100 neither branch runs, so the text and the
			// arrow stay as they were.
			if (yScrolled > pullThreshold)
			{
				statusText.setText(R.string.message_release_to_refresh);
				if (!flipped)
				{
					// Clearing first stops any rotation still running before the new one starts.
					arrowView.clearAnimation();
					arrowView.startAnimation(rotateUpAnim);
					flipped = true;
				}
			}
			else if (yScrolled < pullThreshold)
			{
				if (flipped)
				{
					arrowView.clearAnimation();
					arrowView.startAnimation(rotateDownAnim);
					flipped = false;

				}
				statusText.setText(R.string.message_swipe_to_update);
			}
		}
	}

	public static final String TAG = "sybevel.posteapp.apppostepay.ui.custom.swipetoload.RefreshHeaderView";
}
