/*
 * Combines a label and a button, inflated from btn_timer, into a button that locks itself while a
 * countdown runs. init reads the optional label text, button text and duration from styled
 * attributes, then builds a CountDownTimer that ticks every second and starts it at once. Each
 * tick disables and greys the button and shows the remaining seconds. onFinish re-enables it and
 * restores the blue colour and the captured text. setOnClickListener makes clicks on the inner
 * button restart the countdown before calling the given listener.
 */
package com.ibm.healthpass.ui.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ResourceIds;
import app.extensions.StringUtils;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonWithTimer extends LinearLayout {
   /**
    * Assigned only in init's attrs branch. The getter and the start call throw while it is unset,
    * so the view must be created with XML attributes.
    */
   private CountDownTimer countDownTimer;
   private TextView textView;
   private Button timerButton;

   public ButtonWithTimer(final Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.init(context, attrs, 0);
   }

   private final void init(final Context context, AttributeSet attrs, int defStyleAttr) {
      LayoutInflater.from(context).inflate(R.layout.btn_timer, this, true);
      this.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.margin_8), 0, 0);
      View view = this.findViewById(R.id.text);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.text)");
      this.textView = (TextView)view;
      view = this.findViewById(R.id.timer);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.timer)");
      this.timerButton = (Button)view;
      Button button = this.timerButton;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timerButton");
      }

      button.setTextColor(context.getColor(R.color.btn_blue));
      if (attrs != null) {
         // Indexes read below: 0 is the button text, 1 the label text and 2 the duration in
         // milliseconds.
         TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.buttonWithTimerAttrs, defStyleAttr, 0);
         Intrinsics.checkNotNullExpressionValue(array, "context.theme.obtainStyl…tyleAttr, 0\n            )");
         CharSequence labelText = array.getText(1);
         // An empty or missing label attribute keeps the layout's own label text.
         if (StringUtils.isNotEmpty(labelText)) {
            TextView label = this.textView;
            if (label == null) {
               Intrinsics.throwUninitializedPropertyAccessException("textView");
            }

            label.setText(labelText);
         }

         // Captured so that onFinish restores this text after the countdown has replaced it; without
         // the attribute that is the layout's own text.
         final CharSequence buttonText = StringUtils.isNotEmpty(array.getText(0)) ? array.getText(0) : button.getText();
         if (StringUtils.isNotEmpty(buttonText)) {
            button = this.timerButton;
            if (button == null) {
               Intrinsics.throwUninitializedPropertyAccessException("timerButton");
            }

            button.setText(buttonText);
         }

         // Defaults to 30000 ms, that is, a 30-second lock.
         int durationMillis = array.getInt(2, 30000);
         // Recycled after the last read; the array must not be touched afterwards.
         array.recycle();
         this.countDownTimer = new CountDownTimer((long)durationMillis, 1000L) {
            @Override
            public void onFinish() {
               ButtonWithTimer.this.getTimerButton().setEnabled(true);
               ButtonWithTimer.this.getTimerButton().setTextColor(context.getColor(R.color.btn_blue));
               ButtonWithTimer.this.getTimerButton().setText(buttonText);
            }

            @Override
            public void onTick(long millisUntilFinished) {
               ButtonWithTimer.this.getTimerButton().setEnabled(false);
               ButtonWithTimer.this.getTimerButton().setTextColor(context.getColor(R.color.subTextLabels));
               Button timerView = ButtonWithTimer.this.getTimerButton();
               // Integer division truncates, so 29,800 ms remaining shows as 29.
               String countdownText = ButtonWithTimer.this.getResources().getString(R.string.resend_message_btn, new Object[]{millisUntilFinished / (long)1000});
               timerView.setText(countdownText);
            }
         };
      }

      CountDownTimer timer = this.countDownTimer;
      // When attrs was null, nothing assigned the timer, so this check throws and construction
      // fails.
      if (timer == null) {
         Intrinsics.throwUninitializedPropertyAccessException("countDownTimer");
      }

      // Starting here means the countdown begins as soon as the view is built, not only after the
      // first click.
      timer.start();
   }

   public final CountDownTimer getCountDownTimer() {
      CountDownTimer timer = this.countDownTimer;
      if (timer == null) {
         Intrinsics.throwUninitializedPropertyAccessException("countDownTimer");
      }

      return timer;
   }

   public final TextView getTextView() {
      TextView label = this.textView;
      if (label == null) {
         Intrinsics.throwUninitializedPropertyAccessException("textView");
      }

      return label;
   }

   public final Button getTimerButton() {
      Button button = this.timerButton;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timerButton");
      }

      return button;
   }

   /**
    * The wrapper goes on the inner button, not on this layout, so taps elsewhere in the layout do
    * not trigger it.
    */
   @Override
   public void setOnClickListener(final OnClickListener listener) {
      OnClickListener wrapper = new OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            // The countdown restarts before the delegate runs, so the button locks again on every
            // click.
            ButtonWithTimer.this.getCountDownTimer().start();
            OnClickListener delegate = listener;
            if (delegate != null) {
               // The delegate always receives the inner button as the clicked view.
               delegate.onClick(ButtonWithTimer.this.getTimerButton());
            }

         }
      };
      Button button = this.timerButton;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timerButton");
      }

      button.setOnClickListener(wrapper);
   }
}
