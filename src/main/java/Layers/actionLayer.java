package Layers;

import Config.Config;

import Data.UserDataAdapter;

import GameAdapters.GameAdapter;
import GameAdapters.Screen;

import Media.Media;

import Shapes.ULabel;
import Shapes.Uimage;
import Shapes.UimagePart;
import Shapes.Urect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.allanex.islamiczipperlockscreen.Constants;
import com.prinolix.OnTopService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds what the lock screen shows under the main rect: the background, the foreground cut into
 * rows of left and right parts with their chain spikes, and the title, time, date and battery
 * widgets. Closes the lock screen once the handle has gone far enough down.
 */
public class actionLayer {
    static final int ROWS = 20;

    public static List<UimagePart> left = new ArrayList<UimagePart>();
    public static List<UimagePart> right = new ArrayList<UimagePart>();
    /**
     * How far a spike reaches past its part's inner edge, and the gap between the two halves.
     */
    public static double space, space2;

    static List<Urect> widgets = new ArrayList<Urect>();
    static ULabel time, date, batteryLabel;
    static Uimage batteryLevel;
    static double batteryLevelWidth;
    static SimpleDateFormat timeFormat, dateFormat = new SimpleDateFormat("EEE, d MMM");
    static boolean closed;

    public static void Inicial(Context ctx) {
        Urect main = GameAdapter.GetMainRect();
        left = new ArrayList<UimagePart>();
        right = new ArrayList<UimagePart>();
        widgets = new ArrayList<Urect>();
        closed = false;

        // Background 1 is the Transparent tile: what lies behind the overlay shows.
        if (UserDataAdapter.LoadPrefInt("Background", Constants.BACKGROUND_DEFVAL, ctx) != 1)
            main.AddChild(new Uimage(0, 0, Screen.Width, Screen.Height, Media.bgImage));

        Bitmap fore = Media.foreImage;
        double rowHeight = Screen.Height / ROWS;
        double imageRowHeight = fore.getHeight() / (double) ROWS;
        double spikeWidth = Screen.Width / 12;
        space = spikeWidth / 4;
        space2 = 0;
        for (int i = 0; i < ROWS; i++) {
            double top = i * rowHeight;
            UimagePart leftPart = new UimagePart(0, top, Screen.Width / 2, rowHeight, fore,
                    new Urect(0, i * imageRowHeight, fore.getWidth() / 2, imageRowHeight));
            leftPart.AddChild(new Uimage(leftPart.getRight() - spikeWidth + space + space2, top,
                    spikeWidth, rowHeight, Media.ChainLeft));
            double rightLeft = Screen.Width / 2 + space2;
            UimagePart rightPart = new UimagePart(rightLeft, top, Screen.Width / 2, rowHeight, fore,
                    new Urect(rightLeft / Screen.Width * fore.getWidth() - 1, i * imageRowHeight,
                            fore.getWidth() / 2, imageRowHeight));
            rightPart.AddChild(new Uimage(rightLeft - space - space2, top, spikeWidth, rowHeight,
                    Media.ChainRight));
            left.add(leftPart);
            right.add(rightPart);
        }
        for (UimagePart part : left)
            main.AddChild(part);
        for (UimagePart part : right)
            main.AddChild(part);

        AddWidget(main, Label(Screen.Height * 0.28, Screen.Height * 0.06, "TitleColor", "TitleFont",
                Constants.TITLE_FONT_DEFVAL,
                UserDataAdapter.LoadPrefString("TitleTxt", Constants.TITLE_TEXT_DEFVAL, ctx), ctx), true);
        timeFormat = new SimpleDateFormat(UserDataAdapter.LoadPrefBool("12hrs",
                Constants.TIME_FORMAT_DEFVAL, ctx) ? "h:mm" : "HH:mm");
        time = Label(Screen.Height * 0.36, Screen.Height * 0.12, "TimeColor", "TimeFont",
                Constants.TIME_FONT_DEFVAL, "", ctx);
        AddWidget(main, time, UserDataAdapter.LoadPrefBool("ShowTime", Constants.SHOW_TIME_DEFVAL, ctx));
        date = Label(Screen.Height * 0.48, Screen.Height * 0.05, "DateColor", "DateFont",
                Constants.DATE_FONT_DEFVAL, "", ctx);
        AddWidget(main, date, UserDataAdapter.LoadPrefBool("ShowDate", Constants.SHOW_DATE_DEFVAL, ctx));

        // The battery: the level image inside the cover, and the percentage under them.
        double coverWidth = Screen.Width / 8, coverHeight = coverWidth / 2, margin = Screen.Width / 30;
        Uimage cover = new Uimage(Screen.Width - coverWidth - margin, margin, coverWidth, coverHeight,
                Media.BateryCover);
        batteryLevelWidth = coverWidth * 0.8;
        batteryLevel = new Uimage(cover.getLeft() + coverWidth * 0.08, margin + coverHeight * 0.15,
                batteryLevelWidth, coverHeight * 0.7, Media.batteryLevel);
        batteryLabel = Label(margin + coverHeight, coverHeight, "BatteryColor", "BatteryFont",
                Constants.BATTERY_FONT_DEFVAL, "", ctx);
        batteryLabel.setLeft(cover.getLeft());
        batteryLabel.setWidth(coverWidth);
        boolean showBattery = UserDataAdapter.LoadPrefBool("ShowBattery", Constants.SHOW_BATTERY_DEFVAL, ctx);
        AddWidget(main, cover, showBattery);
        AddWidget(main, batteryLevel, showBattery);
        AddWidget(main, batteryLabel, showBattery);

        // Closes the lock screen once the handle has gone far enough down.
        main.OnUpdateListner(new Urect.UpdateListner() {
            @Override
            public void Update(Urect urect) {
                if (!closed && lockerLayer.locker.getTop() > Config.UNLOCK_HEIGHT * Screen.Height) {
                    closed = true;
                    OnTopService.Close();
                }
            }
        });
    }

    /**
     * A label across the screen in the stored colour and font (0, 1, 2 for font1, font2, font3).
     */
    static ULabel Label(double top, double height, String colorKey, String fontKey, int fontDefault,
                        String text, Context ctx) {
        ULabel label = new ULabel(0, top, Screen.Width, height,
                UserDataAdapter.LoadPrefInt(colorKey, Constants.TITLE_COLOR_DEFVAL, ctx), text);
        Typeface[] fonts = {Media.font1, Media.font2, Media.font3};
        label.setFont(fonts[UserDataAdapter.LoadPrefInt(fontKey, fontDefault, ctx)]);
        label.SetTextSize(height * 0.7);
        return label;
    }

    /**
     * A shown widget goes under the main rect and fades with the others; a hidden one is only
     * kept up to date.
     */
    static void AddWidget(Urect main, Urect widget, boolean show) {
        if (show) {
            main.AddChild(widget);
            widgets.add(widget);
        }
    }

    /**
     * Keeps the time and date current and fades the widgets out as the handle goes down: gone
     * once it has passed a quarter of the height.
     */
    public static void UpdateWidgets(double top) {
        Date now = new Date();
        time.setText(timeFormat.format(now));
        date.setText(dateFormat.format(now));
        double alpha = Math.max(0, Math.min(255, 255 - top / (Screen.Height / 4) * 255));
        for (Urect widget : widgets)
            widget.setAlpha(alpha);
    }

    /**
     * The level image takes level % of its full width, and the label reads the level.
     */
    public static void FixBateryLevelWidth(int level) {
        batteryLevel.setWidth(batteryLevelWidth * level / 100);
        batteryLabel.setText(level + "%");
    }
}
