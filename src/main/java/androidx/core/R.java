package androidx.core;

public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha = 0x7f030003;
    public static final int font = 0x7f030005;
    public static final int fontProviderAuthority = 0x7f030006;
    public static final int fontProviderCerts = 0x7f030007;
    public static final int fontProviderFetchStrategy = 0x7f030008;
    public static final int fontProviderFetchTimeout = 0x7f030009;
    public static final int fontProviderPackage = 0x7f03000a;
    public static final int fontProviderQuery = 0x7f03000b;
    public static final int fontStyle = 0x7f03000c;
    public static final int fontVariationSettings = 0x7f03000d;
    public static final int fontWeight = 0x7f03000e;
    public static final int ttcIndex = 0x7f03001a;

    private attr() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f050009;
    public static final int notification_icon_bg_color = 0x7f05000a;
    public static final int ripple_material_light = 0x7f05000f;
    public static final int secondary_text_default_material_light = 0x7f050011;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f060006;
    public static final int compat_button_inset_vertical_material = 0x7f060007;
    public static final int compat_button_padding_horizontal_material = 0x7f060008;
    public static final int compat_button_padding_vertical_material = 0x7f060009;
    public static final int compat_control_corner_material = 0x7f06000a;
    public static final int compat_notification_large_icon_max_height = 0x7f06000b;
    public static final int compat_notification_large_icon_max_width = 0x7f06000c;
    public static final int notification_action_icon_size = 0x7f060011;
    public static final int notification_action_text_size = 0x7f060012;
    public static final int notification_big_circle_margin = 0x7f060013;
    public static final int notification_content_margin_start = 0x7f060014;
    public static final int notification_large_icon_height = 0x7f060015;
    public static final int notification_large_icon_width = 0x7f060016;
    public static final int notification_main_column_padding_top = 0x7f060017;
    public static final int notification_media_narrow_margin = 0x7f060018;
    public static final int notification_right_icon_size = 0x7f060019;
    public static final int notification_right_side_padding_top = 0x7f06001a;
    public static final int notification_small_icon_background_padding = 0x7f06001b;
    public static final int notification_small_icon_size_as_large = 0x7f06001c;
    public static final int notification_subtext_size = 0x7f06001d;
    public static final int notification_top_pad = 0x7f06001e;
    public static final int notification_top_pad_large_text = 0x7f06001f;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f070050;
    public static final int notification_bg = 0x7f070051;
    public static final int notification_bg_low = 0x7f070052;
    public static final int notification_bg_low_normal = 0x7f070053;
    public static final int notification_bg_low_pressed = 0x7f070054;
    public static final int notification_bg_normal = 0x7f070055;
    public static final int notification_bg_normal_pressed = 0x7f070056;
    public static final int notification_icon_background = 0x7f070057;
    public static final int notification_template_icon_bg = 0x7f070058;
    public static final int notification_template_icon_low_bg = 0x7f070059;
    public static final int notification_tile_bg = 0x7f07005a;
    public static final int notify_panel_notification_icon_bg = 0x7f07005b;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 0x7f080003;
    public static final int action_divider = 0x7f080004;
    public static final int action_image = 0x7f080005;
    public static final int action_text = 0x7f080006;
    public static final int actions = 0x7f080007;
    public static final int async = 0x7f08000b;
    public static final int blocking = 0x7f08000f;
    public static final int chronometer = 0x7f08001e;
    public static final int forever = 0x7f080041;
    public static final int icon = 0x7f080046;
    public static final int icon_group = 0x7f080047;
    public static final int info = 0x7f080048;
    public static final int italic = 0x7f08004a;
    public static final int line1 = 0x7f08004d;
    public static final int line3 = 0x7f08004e;
    public static final int normal = 0x7f080057;
    public static final int notification_background = 0x7f080058;
    public static final int notification_main_column = 0x7f080059;
    public static final int notification_main_column_container = 0x7f08005a;
    public static final int right_icon = 0x7f080060;
    public static final int right_side = 0x7f080061;
    public static final int tag_transition_group = 0x7f080069;
    public static final int tag_unhandled_key_event_manager = 0x7f08006a;
    public static final int tag_unhandled_key_listeners = 0x7f08006b;
    public static final int text = 0x7f08006c;
    public static final int text2 = 0x7f08006d;
    public static final int time = 0x7f080071;
    public static final int title = 0x7f080074;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f090002;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 0x7f0a000e;
    public static final int notification_action_tombstone = 0x7f0a000f;
    public static final int notification_template_custom_big = 0x7f0a0016;
    public static final int notification_template_icon_group = 0x7f0a0017;
    public static final int notification_template_part_chronometer = 0x7f0a001b;
    public static final int notification_template_part_time = 0x7f0a001c;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f0b0019;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0c0001;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0c0002;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c0004;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0c0007;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0c0009;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0c000c;
    public static final int Widget_Compat_NotificationActionText = 0x7f0c000d;

    private style() {}
  }

  public static final class styleable {
    public static final int ColorStateListItem_alpha = 0x00000002;
    public static final int ColorStateListItem_android_alpha = 0x00000001;
    public static final int ColorStateListItem_android_color = 0x00000000;

    public static final int[] ColorStateListItem =
        new int[] {
          0x010101a5, 0x0101031f, 0x7f030003,
        };

    public static final int FontFamilyFont_android_font = 0x00000000;
    public static final int FontFamilyFont_android_fontStyle = 0x00000002;
    public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
    public static final int FontFamilyFont_android_fontWeight = 0x00000001;
    public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
    public static final int FontFamilyFont_font = 0x00000005;
    public static final int FontFamilyFont_fontStyle = 0x00000006;
    public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
    public static final int FontFamilyFont_fontWeight = 0x00000008;
    public static final int FontFamilyFont_ttcIndex = 0x00000009;

    public static final int[] FontFamilyFont =
        new int[] {
          0x01010532,
          0x01010533,
          0x0101053f,
          0x0101056f,
          0x01010570,
          0x7f030005,
          0x7f03000c,
          0x7f03000d,
          0x7f03000e,
          0x7f03001a,
        };

    public static final int FontFamily_fontProviderAuthority = 0x00000000;
    public static final int FontFamily_fontProviderCerts = 0x00000001;
    public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
    public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
    public static final int FontFamily_fontProviderPackage = 0x00000004;
    public static final int FontFamily_fontProviderQuery = 0x00000005;

    public static final int[] FontFamily =
        new int[] {
          0x7f030006,
          0x7f030007,
          0x7f030008,
          0x7f030009,
          0x7f03000a,
          0x7f03000b,
        };

    public static final int GradientColorItem_android_color = 0x00000000;
    public static final int GradientColorItem_android_offset = 0x00000001;

    public static final int[] GradientColorItem =
        new int[] {
          0x010101a5, 0x01010514,
        };

    public static final int GradientColor_android_centerColor = 0x00000007;
    public static final int GradientColor_android_centerX = 0x00000003;
    public static final int GradientColor_android_centerY = 0x00000004;
    public static final int GradientColor_android_endColor = 0x00000001;
    public static final int GradientColor_android_endX = 0x0000000a;
    public static final int GradientColor_android_endY = 0x0000000b;
    public static final int GradientColor_android_gradientRadius = 0x00000005;
    public static final int GradientColor_android_startColor = 0x00000000;
    public static final int GradientColor_android_startX = 0x00000008;
    public static final int GradientColor_android_startY = 0x00000009;
    public static final int GradientColor_android_tileMode = 0x00000006;
    public static final int GradientColor_android_type = 0x00000002;

    public static final int[] GradientColor =
        new int[] {
          0x0101019d,
          0x0101019e,
          0x010101a1,
          0x010101a2,
          0x010101a3,
          0x010101a4,
          0x01010201,
          0x0101020b,
          0x01010510,
          0x01010511,
          0x01010512,
          0x01010513,
        };

    private styleable() {}
  }
}
