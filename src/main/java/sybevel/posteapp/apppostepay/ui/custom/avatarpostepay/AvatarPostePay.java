/*
 * Builds a composite avatar by inflating a layout into this RelativeLayout and finding its avatar
 * and logo image views. The public setters change an image or the logo's visibility, and each one
 * then asks for a redraw and a new layout.
 */
package sybevel.posteapp.apppostepay.ui.custom.avatarpostepay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sybevel.posteapp.apppostepay.R;

public class AvatarPostePay extends RelativeLayout {

    //region Constructors
    public AvatarPostePay(Context context) {
        this(context, null);
    }

    public AvatarPostePay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and the view lookup run only when the context is not null, and every setter
        // below uses the views found there.
        if (context != null) {
            this.context = context;
            this.initViews();
        }
    }

    private Context context;
    //endregion

    private ImageView avatarView;
    private ImageView logoView;

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views to this layout as children, which lets
        // findViewById below find them.
        inflater.inflate(R.layout.avatar_poste_pay, this, true);

        this.avatarView = findViewById(R.id.iv_avatar);
        this.logoView = findViewById(R.id.iv_pp_logo);
    }

    //region Public Methods
    public void setImageAvatar(Drawable drawable) {
        this.avatarView.setImageDrawable(drawable);
        refreshView();
    }

    public void setLogoPostePay(Drawable drawable) {
        this.logoView.setImageDrawable(drawable);
        refreshView();
    }

    public void setLogoVisible(boolean visible) {
        this.logoView.setVisibility(visible ? VISIBLE : GONE);
        refreshView();
    }
    //endregion

    //region Private Methods
    private void refreshView() {
        // invalidate redraws the view, and requestLayout measures it again, because a new drawable
        // or a GONE logo can change its size.
        this.invalidate();
        this.requestLayout();
    }
    //endregion
}
