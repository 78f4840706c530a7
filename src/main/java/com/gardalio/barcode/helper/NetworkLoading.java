/*
 * Custom layout that inflates R.layout.loading into itself and switches between three child
 * panels: loading, error and empty. Each show method sets its panel's text and hides the other
 * two, so one panel is visible after any call. The error panel's refresh button forwards taps to
 * the retry listener, which is read at tap time, so it can be set before or after showError.
 */
package com.gardalio.barcode.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardalio.barcode.R;

public class NetworkLoading extends RelativeLayout {

    private Context context;
    private LinearLayout loadingView;
    private TextView loadingText;
    private LinearLayout errorView;
    private TextView errorText;
    private ImageButton refreshBtn;
    private RelativeLayout emptyView;
    private TextView emptyText;

    public NetworkLoading(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Every constructor stores the context and inflates, so the view works both from code and from
     * XML.
     */
    public NetworkLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NetworkLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        // Inflating with this as root attaches the layout's views as children, so the lookups
        // below search only within this view.
        View.inflate(getContext(), R.layout.loading, this);

        loadingView = findViewById(R.id.loading_loading);
        loadingText = findViewById(R.id.loading_loading_text);
        errorView = findViewById(R.id.loading_error);
        errorText = findViewById(R.id.loading_error_text);
        refreshBtn = findViewById(R.id.loading_error_refresh);
        emptyView = findViewById(R.id.loading_empty);
        emptyText = findViewById(R.id.loading_empty_text);

    }

    public void showLoading(String text){
        // A null text falls back to the Loading string resource.
        loadingText.setText(text == null ? context.getString(R.string.Loading) : text);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    public void showError(String text) {
        errorText.setText(text == null ? context.getString(R.string.ErrorGeneral) : text);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // A new listener replaces the old one on every call; it reads retryClickListener when
        // clicked, so a listener set later still receives the tap.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(retryClickListener != null){
                    retryClickListener.onClick(v);
                }
            }
        });
    }

    public void showEmpty(String text) {
        // Null shows no text, unlike the loading and error panels, which fall back to a string
        // resource.
        emptyText.setText(text == null ? "" : text);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(retryClickListener != null){
                retryClickListener.onClick(v);
            }
        }
    };

    /**
     * Null until setRetryClickListener is called; taps on refresh do nothing while it is null.
     */
    protected OnRetryClickListener retryClickListener;
    public interface OnRetryClickListener{
        public void onClick(View view);
    }
    public void setRetryClickListener(OnRetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

}
