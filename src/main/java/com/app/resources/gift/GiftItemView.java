/*
 * Builds one gift row: inflates the row layout, shows the gift type plus gift name and the icon,
 * slides the row in, then counts the combo number up with one bounce per step until it passes the
 * message's gift count. The row's tag is its GiftMessage and the count view's tag is the Integer
 * last shown; GiftAnimationQueue reads both to merge repeats and expire idle rows. Each bounce
 * refreshes the message's update time, so a row still counting is not expired, and the last step
 * marks the combo over so a later merge restarts the count.
 */
package com.app.resources.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.resources.R;

public class GiftItemView extends RelativeLayout {
    /**
     * Static and shared by all rows: each construction reloads them and sets new listeners, so
     * they carry the listeners and views of the row built last.
     */
    private static TranslateAnimation inAnimation;
    private static ScaleAnimation iconScaleAnimation;
    private static TranslateAnimation usernameAnimation;
    private static TranslateAnimation giftNameAnimation;
    /**
     * Also stored as the row's tag, so the queue and the bounce handler mutate this same object.
     */
    private GiftMessage gift;
    /**
     * initViews reads gift, so the AttributeSet constructors (a row in layout XML) give it an empty
     * message with the layout's own icon.
     */
    public GiftItemView(Context context, GiftMessage data) {
        super(context);
        this.gift = data;
        initViews();
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gift = new GiftMessage("", R.drawable.loading, 1, "", "");
        initViews();
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.gift = new GiftMessage("", R.drawable.loading, 1, "", "");
        initViews();
    }

    /**
     * gift must be assigned before this runs; it reads gift and stamps its updateTime, which
     * starts the 3000 ms idle countdown at construction.
     */
    private void initViews() {
        inAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.lp_gift_in);
        iconScaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.lp_icon_scale);
        usernameAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.lp_username_in);
        giftNameAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.lp_giftname_in);



        LayoutInflater.from(getContext()).inflate(R.layout.lp_item_gift_animal, this);
        // LinearLayout params because rows are added to the queue's LinearLayout container.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final MagicTextView giftNum = (MagicTextView) findViewById(R.id.giftNum);
        final TextView sendUser=(TextView)findViewById(R.id.send_user);
        final ImageView giftIcon=(ImageView)findViewById(R.id.ivgift);
        final RelativeLayout rlParent=(RelativeLayout)findViewById(R.id.rlparent);
        // The user name is not shown; it only serves the queue's repeat matching.
        sendUser.setText(gift.getType()+gift.getGiftName());

        giftIcon.setImageResource(gift.getIconRes());
        rlParent.startAnimation(inAnimation);
        // The count view's tag is the number to show next; the chain starts at 1.
        giftNum.setTag(1);
        gift.setUpdateTime(System.currentTimeMillis());

        setTag(gift);

        iconScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sendUser.setVisibility(VISIBLE);
                rlParent.setVisibility(VISIBLE);
                rlParent.startAnimation(inAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // When the slide-in ends, the count and icon appear showing x1 and the bounce chain
        // begins.
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftNum.setVisibility(VISIBLE);
                giftIcon.setVisibility(VISIBLE);
                giftNum.setText("x" + giftNum.getTag());  //连击数量
                animateNumberBounce(giftNum);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
    /**
     * Scales the view from 1.8 to 1 over 300 ms with overshoot. Public so the queue can restart
     * the chain on a merged row; the view must be the count view with an Integer tag, and this
     * row's tag a GiftMessage.
     */
    public void animateNumberBounce(final View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.8f, 1f);  //礼物动画数字部分
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.8f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Each step refreshes the message's updateTime before counting, keeping the row alive
            // about 3000 ms past its last bounce.
            @Override
            public void onAnimationEnd(Animator animator) {
                ((GiftMessage) getTag()).setUpdateTime(System.currentTimeMillis());
                view.setTag((Integer) view.getTag() + 1);

                // Compared against the live giftNum, so merges during the chain extend it, e.g.
                // giftNum 3 shows x1, x2, x3, then tag 4 exceeds 3 and the combo is marked over.
                if ((Integer) view.getTag() <= ((GiftMessage) getTag()).getGiftNum()) {
                    //连击数未达到礼物数量，继续动画
                    MagicTextView tvCount = (MagicTextView) view;
                    tvCount.setText("x" + view.getTag());
                    animateNumberBounce(view);
                } else {
                    ((GiftMessage) getTag()).setComboAnimationOver(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
