package com.dalvolor.superCarRumble;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background = 2130903053;
  }

  public static final class drawable {
    private drawable() {}

    public static int app_icon = 2131034112;

    public static int border = 2131034113;

    public static int dm_arrows = 2131034133;

    public static int dm_black = 2131034134;

    public static int dm_cancel_button = 2131034135;

    public static int dm_featured_game = 2131034136;

    public static int dm_featured_game_48 = 2131034137;

    public static int dm_featureview_layout_admob_arraw = 2131034138;

    public static int dm_featureview_layout_admob_bg = 2131034139;

    public static int dm_fullscreen_frame = 2131034140;

    public static int ic_launcher_foreground = 2131034143;

    public static int loading = 2131034144;
  }

  public static final class id {
    private id() {}

    public static int dm_fullscreen_framelayout = 2131099696;

    public static int dm_fullscreen_image = 2131099697;

    public static int dm_fullscreen_imagelayout = 2131099698;

    public static int dm_fullscreen_mask = 2131099699;

    public static int dm_fullscreen_relativelayout = 2131099700;

    public static int fake = 2131099701;

    public static int fake_loading = 2131099702;

    public static int feature_companyname = 2131099703;

    public static int feature_gamename = 2131099704;

    public static int feature_image = 2131099705;

    public static int featurebar = 2131099706;

    public static int featureview = 2131099707;
  }

  public static final class layout {
    private layout() {}

    public static int dm_admob = 2131230722;

    public static int dm_featureview = 2131230723;

    public static int dm_featureview_layout = 2131230724;

    public static int dm_featureview_layout_small = 2131230725;

    public static int dm_fullscreen_small = 2131230726;

    public static int main = 2131230728;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int app_icon = 2131296256;

    public static int app_icon_mipmap = 2131296257;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131427329;

    public static int cancelled = 2131427330;

    public static int doodle_mobile_id = 2131427349;

    public static int filter_title_viewplatform = 2131427350;

    public static int game_view_content_description = 2131427351;

    public static int ok = 2131427352;

    public static int permission_not_granted = 2131427353;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 2131623938;
  }
}
