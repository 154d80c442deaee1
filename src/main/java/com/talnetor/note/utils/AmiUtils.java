package com.talnetor.note.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具
 * */
public class AmiUtils {

    /**
     * 平移动画
     * @param animationTime 动画执行时长
     * @param viewToX 终点x坐标
     * @param viewFromX 起始x坐标
     * @param viewToY 平移目的地y坐标
     * @param viewFromY 平移起点y坐标
     * */
    public static void translate(View view, long animationTime, float viewFromX, float viewToX, float viewFromY, float viewToY){
        // The values are pixel offsets from the view's current position. The view's layout
        // position never changes, and it snaps back when the animation ends.
        TranslateAnimation translate=new TranslateAnimation(viewFromX,viewToX,viewFromY,viewToY);
        translate.setDuration(animationTime);
        view.startAnimation(translate);
    }

}
