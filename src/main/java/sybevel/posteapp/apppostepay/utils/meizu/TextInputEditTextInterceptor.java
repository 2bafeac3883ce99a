/*
 * A ViewPump interceptor that compares each inflated view name with the fully qualified names of
 * four custom edit text classes. On a match it builds the matching Meizu subclass directly, with
 * the request's context and attributes; any other name goes down the chain unchanged. The
 * comparison uses whole class names, so only layouts that name these classes in full are affected.
 */
package sybevel.posteapp.apppostepay.utils.meizu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.github.inflationx.viewpump.InflateRequest;
import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;
import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;
import sybevel.posteapp.postelibrary.utils.view.CurrencyNoDecimalEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomClearableEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;

/**
 * ViewPump interceptor installed on Meizu devices: the text fields named in the layouts are
 * inflated as their Meizu variants, which read the hint through reflection.
 */
public class TextInputEditTextInterceptor implements Interceptor {

    @Override
    public InflateResult intercept(Chain chain) {
        InflateRequest request = chain.request();
        // A null view means no replacement applies.
        View view = createMeizuView(request.name(), request.context(), request.attrs());
        if (view == null) {
            return chain.proceed(request);
        }
        // The result reports the replacement's own class name, while the context and attributes
        // stay those of the request.
        return InflateResult.builder()
                .view(view)
                .name(view.getClass().getName())
                .context(request.context())
                .attrs(request.attrs())
                .build();
    }

    private static View createMeizuView(String name, Context context, AttributeSet attrs) {
        if (CustomEditText.class.getName().equals(name)) {
            return new MeizuTextInputEditText(context, attrs);
        } else if (CurrencyEditText.class.getName().equals(name)) {
            return new MeizuCurrencyEditText(context, attrs);
        } else if (CurrencyNoDecimalEditText.class.getName().equals(name)) {
            return new MeizuCurrencyNoDecimalEditText(context, attrs);
        } else if (CustomClearableEditText.class.getName().equals(name)) {
            return new MeizuCustomClearableEditText(context, attrs);
        }
        // Names that are not among the four classes, including short framework names, fall through
        // to normal inflation.
        return null;
    }
}
