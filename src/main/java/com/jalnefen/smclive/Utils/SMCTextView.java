/*
 * TextView whose typeface comes from the custom smcFont attribute: every constructor calls
 * applyTypeface after the superclass is set up, and the one without attributes always ends on the
 * book font. Each construction loads a fresh Typeface from the app assets.
 */
package com.jalnefen.smclive.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnefen.smclive.R;

@SuppressLint("AppCompatCustomView")
public class SMCTextView extends TextView {

    public SMCTextView(Context context) {
        super(context);
        applyTypeface(context, null);
    }

    public SMCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public SMCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs);
    }

    /**
     * With null attrs obtainStyledAttributes returns defaults, so the value reads as 0. Values 2
     * and 5 both load the bold italic asset, 6 and 7 both load light, and 0 or any value outside 1
     * to 7 loads book. A missing asset makes createFromAsset throw.
     */
    private void applyTypeface(Context context, AttributeSet attrs) {

        TypedArray typed =  context.obtainStyledAttributes(attrs, R.styleable.SMCTextView);
        // The font attribute value selects the typeface asset.
        switch (typed.getInt(R.styleable.SMCTextView_smcFont, 0))
        {
            case 1:
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/SMCApex-Medium.ttf"));
                break;
            case 2:
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/SMCApex-BoldItalic.ttf"));
                break;
            case 3:
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/SMC-iconfont.ttf"));
                break;
            case 4:
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/SMCApex-Bold.ttf"));
                break;
            case 5:
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/SMCApex-BoldItalic.ttf"));
                break;
            case 6:
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/SMCApex-Light.ttf"));
                break;
            case 7:
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/SMCApex-Light.ttf"));
                break;
            default:
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/SMCApex-Book.ttf"));
                break;

        }
        // recycle returns the TypedArray to its pool, so it must follow the last read and the
        // array must not be used afterwards.
        typed.recycle();
    }
}
