/*
 * Footer for a swipe-to-load-more list that changes its message, progress wheel and success icon
 * as the swipe layout reports pulling, loading and completion. The pull distance is compared with
 * a footer height that is read once from the dimension resources.
 */
package sybevel.posteapp.apppostepay.ui.custom.swipetoload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import sybevel.posteapp.apppostepay.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    private TextView messageText;
    private ImageView successIcon;
    private ProgressWheel progressWheel;

    private int footerHeight;


    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation finishes, so they are looked up here and not in
        // the constructor; every callback below uses them.
        messageText = findViewById(R.id.tvLoadMore);
        successIcon = findViewById(R.id.ivSuccess);
        progressWheel = findViewById(R.id.progressbar);
    }

    @Override
    public void onLoadMore() {
        messageText.setText(R.string.message_loading);
        progressWheel.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepare() {
        successIcon.setVisibility(GONE);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        progressWheel.setVisibility(GONE);
        // VISIBLE shows the icon on completion, while the other methods use GONE.
        successIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onReset() {
        successIcon.setVisibility(GONE);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete) {
        // When isComplete is true, the icons and the text are left as they are.
        if (!isComplete) {
            successIcon.setVisibility(GONE);
            progressWheel.setVisibility(GONE);

            // Pulling up gives a negative yScrolled, so it is negated before the check. With a
            // footer height of 60px, -70 gives 70 >= 60 and shows the release message, while -40
            // keeps the swipe message. A pull of exactly 60 already counts as far enough.
            if (-yScrolled >= footerHeight) {
                messageText.setText(R.string.message_release_to_load);
            } else {
                messageText.setText(R.string.message_swipe_to_load);
            }
        }
    }
}
