package me.dm7.barcodescanner.zxing;

public final class R
{
  public R()
  {
  }

  public static final class color
  {
    public static final int viewfinder_border = 2131034231;
    public static final int viewfinder_laser = 2131034232;
    public static final int viewfinder_mask = 2131034233;
  }

  public static final class id
  {
    public static final int camera_preview = 2131230769;
    public static final int view_finder_view = 2131230970;
  }

  public static final class integer
  {
    public static final int viewfinder_border_length = 2131296264;
    public static final int viewfinder_border_width = 2131296265;
  }

  public static final class layout
  {
    public static final int merge_camera_preview_view_finder = 2131361856;
  }
}
