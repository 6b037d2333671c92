/*
 * Drives a zipper-style lock screen: a draggable image called the locker sits at the top centre
 * and follows the finger downward. On release it either animates back to the top or slides far
 * below the screen. On each frame its update listener passes the locker's top to one of three
 * effects, chosen by unlocktype, which reshape the left and right strip images held by
 * actionLayer. Inicial takes the locker's bitmap from Media.zipper and registers every listener.
 * Touch state is shared between the listeners through ClickDown, LastY and deplace.
 */
package Layers;

import Animations.Deplace;

import Config.Config;

import Data.UserDataAdapter;

import GameAdapters.GameAdapter;
import GameAdapters.Screen;

import Media.Media;

import Shapes.Uimage;
import Shapes.UimagePart;
import Shapes.Urect;

import Transition.Transition;
import Transition.Transition_Type;

import android.content.Context;
import android.os.Vibrator;

import com.allanex.islamiczipperlockscreen.Constants;

public class lockerLayer {
    /**
     * Chooses which of UpdateType1, UpdateType2 or UpdateType3 the per-frame listener calls; Type3
     * is the default.
     */
    public static enum UnlockType{Type1, Type2, Type3};
    public static UnlockType unlocktype = UnlockType.Type3;
    /**
     * Easing used by UpdateType3 for strip widths, positions and spike rotations; the slide
     * animations use easeOutQuad instead.
     */
    public static Transition_Type transitiontype=Transition_Type.easeinOutbounce;

    /**
     * LastY keeps the locker's top from before the latest drag step, so release can tell whether
     * the last move was downward; MaxSpikeRotation is the largest spike angle UpdateType3 reaches,
     * negative on the left and positive on the right.
     */
    static double LastY = 0, MaxSpikeRotation = 40;
    /**
     * The slide animation currently running, if any; a new press removes it so the drag does not
     * fight it.
     */
    static Deplace deplace;
    public static Uimage locker;
    /**
     * True from a press on the locker until release, or until a drag past 80% of the screen
     * triggers the slide down.
     */
    private static boolean ClickDown = false;
    private static boolean isVibrate;

    public static void Inicial(Context ctx) {
        ///  init locker ////
        final Vibrator vibe = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration preference is read only here, so a change takes effect on the next
        // Inicial.
        isVibrate = UserDataAdapter.LoadPrefBool(
                "Vibration",
                Constants.VIBRATION_DEFVAL,
                ctx.getApplicationContext());
        ClickDown = false;
        // The locker is sized from screen height alone: a 1600 px tall screen gives about 178 wide
        // by 374 tall.
        double lockersize = (Screen.Height / 4.277);
        locker = new Uimage(0, 0, (Screen.Height / 9.0), lockersize, Media.zipper);
        GameAdapter.GetMainRect().AddChild(locker);
        // Centres the locker horizontally; this needs its width, so it runs after construction.
        locker.setLeft(Screen.Width /2.0-locker.Width()/2.0);


        /// SetTouchListener ///
        locker.addOnClickDownListner(new Urect.ClickDownListner() {
            @Override
            public void OnClickDownDo(double x, double y) {
               if (isVibrate)
                   vibe.vibrate(150);
                ClickDown = true;
                // Stops a slide mid-flight so the user can grab the locker again.
                if (deplace != null)
                    deplace.remove();
            }
        });
        locker.addOnClickUpListner(new Urect.ClickUpListner() {
            @Override
            public void OnClickUpDo(double x, double y) {
                ClickDown = false;
                // Unlocks only when the locker is below a quarter of the screen and its last step
                // was not upward (top >= LastY). For example, at top 500 on a 1600 screen after
                // moving down, it slides away; a last upward step sends it back to 0.
                if (locker.getTop() > (Screen.Height / 4.0) && locker.getTop() >= LastY)
                    SllideDown();
                else
                    SllideUp();
            }
        });
        locker.addOnTouchMoveListner(new Urect.TouchMoveListner() {
            @Override
            public void OnMoveDo(Urect urect, double x, double y) {
                // Past 80% of the height, the drag ends by itself and the locker is sent off
                // screen without waiting for release.
                if  ( (ClickDown) && (locker.getTop() > Screen.Height * 0.8f) ) {
                    ClickDown = false;
                    SllideDown();
                }else if ((ClickDown) && (y > urect.Height() / 2)) {
                    LastY = urect.getTop();
                    urect.setTop(y - urect.Height() / 2);
                }
            }
        });
        locker.OnUpdateListner(new Urect.UpdateListner() {
            @Override
            public void Update(Urect urect) {
                // Reshapes the strips on every frame from the locker's current top, using the
                // chosen effect.
                if (unlocktype== UnlockType.Type1)
                    UpdateType1(urect.getTop());
                else if  (unlocktype== UnlockType.Type2)
                    UpdateType2(urect.getTop());
                else if (unlocktype== UnlockType.Type3)
                    UpdateType3(urect.getTop());

                double halfHeight=(Screen.Height/2);
                double alpha  = (urect.getTop() / halfHeight) * 175 + 50;
                if (alpha > 255)
                    alpha = 255;
            }
        });
    }
    public static void SllideUp() {
        // Animates the locker back to top 0 at the configured speed, keeping its left unchanged.
        deplace = new Deplace(locker, locker.getLeft(), 0, Config.AnimationSpeed, Transition_Type.easeOutQuad,0);
    }
    public static void SllideDown() {
        // Sends the locker to twice the screen height, well off screen, taking twice the base
        // duration.
        deplace = new Deplace(locker, locker.getLeft(), Screen.Height * 2, Config.AnimationSpeed*2, Transition_Type.easeOutQuad,0);
    }
    /// locker animations ///
    public static void UpdateType3(double top) {
        double OldLeftSpaceRot = MaxSpikeRotation;
        // Moves actionLayer's widgets from the same top before the strips are reshaped.
        actionLayer.UpdateWidgets(top);
        for (int x = 0; x < actionLayer.left.size(); x++) {
            UimagePart left = actionLayer.left.get(x);
            // A strip reacts only once the locker's top has passed the strip's top; CurrentDrawTop
            // is how far past it the locker is.
            if (top > left.getTop() ) {
                double sw2 = Screen.Width / 2;
                double sw3 =  actionLayer.space2;
                double sh2=  (Screen.Height / 2);
                double CurrentDrawTop= top - left.getTop();
                // The width eases from half the screen to space2 over half the screen height and
                // is held at space2 beyond that. With height 1600 (sh2 800), strip top 200 and
                // locker top 1100, CurrentDrawTop is 900, so the width is space2.
                double LeftWidth = Transition.GetValue(transitiontype, CurrentDrawTop, sw2, sw3, sh2);
                if (CurrentDrawTop > sh2)
                    LeftWidth = sw3;
                left.setWidth( LeftWidth);
                // Keeps the source rectangle's width in the same ratio to the image as the strip's
                // width is to the screen, so the bitmap is cropped rather than squeezed.
                left.ImageRect.setWidth(left.Width()/Screen.Width * left.getImage().getWidth());
                Uimage spike = (Uimage) left.getChildrens().get(0);
                // The spike is the strip's first child and is pinned to the strip's right edge,
                // offset by space plus space2.
                spike.setLeft(left.getRight() - spike.Width()+actionLayer.space+actionLayer.space2);
                // The rotation has two phases. While the spike is right of a quarter of the
                // screen, it tilts toward -MaxSpikeRotation over the first quarter height of
                // travel; once it is left of that and still within sh2, it eases back to 0 over
                // the next quarter.
                if  (spike.getLeft() > Screen.Width/4 )
                    spike.setRotate(Transition.GetValue(transitiontype, CurrentDrawTop,0,-OldLeftSpaceRot,sh2/2));
                else if (CurrentDrawTop < sh2) {
                    double part=sh2/2;
                    spike.setRotate(Transition.GetValue(transitiontype, CurrentDrawTop-part,-OldLeftSpaceRot,0,part));
                }else
                    spike.setRotate(0);
            } else {
                // Strips below the locker's top return to rest: half the screen wide, showing half
                // the image, with the spike upright.
                Uimage spike = (Uimage) left.getChildrens().get(0);
                left.setWidth(Screen.Width / 2);
                 left.ImageRect.setWidth(left.getImage().getWidth() / 2);
                spike.setLeft(left.getRight() - spike.Width()+actionLayer.space+actionLayer.space2);
                spike.setRotate(0);
            }
        }

        for (int x = 0; x < actionLayer.right.size(); x++) {
            UimagePart right = actionLayer.right.get(x);
            Uimage spike = (Uimage) right.getChildrens().get(0);
            if (top > right.getTop() ) {
                // Right strips mirror the left: their left edge eases from the centre plus space2
                // to the screen width, sliding off the right side.
                double sw2 = (Screen.Width / 2)+   actionLayer.space2;
                double sw3 =  Screen.Width;
                double sh2 =   (Screen.Height / 2);
                double CurrentDrawTop= top - right.getTop();
                double RightLeft = Transition.GetValue(transitiontype, CurrentDrawTop, sw2,sw3, sh2);
                if (CurrentDrawTop > sh2  )
                    RightLeft = sw3;
                right.setLeft( RightLeft);
                // The source left offset scales the same way as the strip's left, less one pixel.
                right.ImageRect.setLeft(right.getLeft() / Screen.Width * right.getImage().getWidth()-1);
                // Tilts toward +MaxSpikeRotation while the strip's centre is left of three
                // quarters of the width, then eases back to 0 while the strip is still on screen.
                if  (right.GetCenterX() < (Screen.Width/4)*3 )
                    spike.setRotate(Transition.GetValue(transitiontype, CurrentDrawTop,0,OldLeftSpaceRot,sh2/2));
                else if (right.getLeft() < Screen.Width) {
                    double part=sh2/2;
                    spike.setRotate(Transition.GetValue(transitiontype, CurrentDrawTop-part,OldLeftSpaceRot,0,part));
                }else
                    spike.setRotate(0);
            } else {
                right.setLeft((Screen.Width/2)+ actionLayer.space2);
                right.setWidth(Screen.Width/2);
                right.ImageRect.setLeft(right.getLeft() / Screen.Width * right.getImage().getWidth()-1);
                spike.setRotate(0);
            }
        }
    }
    /**
     * Slides strips outward instead of resizing them, by the distance the locker has passed.
     * Locker top 500 and strip top 300 put a left strip's left at -200 - space2 and a right
     * strip's at width/2 + 200 + space2.
     */
    public static void UpdateType1(double top) {
        for (int x = 0; x < actionLayer.left.size(); x++) {
            UimagePart left = actionLayer.left.get(x);
            if (top > left.getTop() ) {
                left.setLeft( left.getTop() - top - actionLayer.space2);
            } else {
                left.setLeft( -actionLayer.space2);
                left.skewX=0;
            }
        }

        for (int x = 0; x < actionLayer.right.size(); x++) {
            UimagePart right = actionLayer.right.get(x);
            if (top > right.getTop() ) {
                right.setLeft( (Screen.Width / 2) + top- right.getTop() + actionLayer.space2);
            } else {
                right.setLeft( (Screen.Width / 2)+actionLayer.space2);
            }
        }
    }
    public static void UpdateType2(double top) {
        // Each strip's full height is the screen height divided by the number of left strips; the
        // right side reuses this value.
        double imgh=Screen.Height/actionLayer.left.size();

        for (int x = 0; x < actionLayer.left.size(); x++) {
            UimagePart left = actionLayer.left.get(x);
            if (top > left.getTop() ) {
               double drh = top - left.getTop() ;
                // The height shrinks linearly from imgh to 0 as the locker travels from the
                // strip's top to the screen bottom. With height 1600 and 8 strips (imgh 200),
                // strip top 800 and locker top 1200 give 200 - 400/800*200 = 100.
                left.setHeight( imgh-drh / (Screen.Height-left.getTop())*imgh);
            } else {
                left.setHeight(imgh);
            }
        }

        for (int x = 0; x < actionLayer.right.size(); x++) {
            UimagePart right = actionLayer.right.get(x);
            // Right strips start shrinking only after the locker passes their middle, so they lag
            // behind the left side.
            if (top > right.getTop()+(right.Height()/2) ) {
                double drh = top - right.getTop() ;
                right.setHeight( imgh-drh / (Screen.Height-right.getTop())*imgh);
            } else {
                right.setHeight(imgh);
            }
        }
    }

    public static void ShowSettings() {
    }
    static void HideSettings() {
    }
    public static void Disactivate() {
    }
    public static void Activate(boolean isSlidingLowerEdge) {
    }
    public static boolean isSlidingLowerEdge=false;
    public static int Duration=550;
}
