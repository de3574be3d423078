package me.tatarka.holdr;

public final class R {

  public static final class styleable {
    public static final int[] Holdr = {
            R.attr.holdr_ignore,
            R.attr.holdr_include,
            R.attr.holdr_field_name,
            R.attr.holdr_superclass,
            R.attr.holdr_class,
            R.attr.holdr_onTouch,
            R.attr.holdr_onClick,
            R.attr.holdr_onLongClick,
            R.attr.holdr_onFocusChange,
            R.attr.holdr_onCheckedChanged,
            R.attr.holdr_onEditorAction,
            R.attr.holdr_onItemClick,
            R.attr.holdr_onItemLongClick
    };
    public static final int Holdr_holdr_ignore = 0;
    public static final int Holdr_holdr_include = 1;
    public static final int Holdr_holdr_field_name = 2;
    public static final int Holdr_holdr_superclass = 3;
    public static final int Holdr_holdr_class = 4;
    public static final int Holdr_holdr_onTouch = 5;
    public static final int Holdr_holdr_onClick = 6;
    public static final int Holdr_holdr_onLongClick = 7;
    public static final int Holdr_holdr_onFocusChange = 8;
    public static final int Holdr_holdr_onCheckedChanged = 9;
    public static final int Holdr_holdr_onEditorAction = 10;
    public static final int Holdr_holdr_onItemClick = 11;
    public static final int Holdr_holdr_onItemLongClick = 12;
  }

  public static final class attr {
    public static final int holdr_ignore = 0x7f01008f;
    public static final int holdr_include = 0x7f010090;
    public static final int holdr_field_name = 0x7f010091;
    public static final int holdr_superclass = 0x7f010092;
    public static final int holdr_class = 0x7f010093;
    public static final int holdr_onTouch = 0x7f010094;
    public static final int holdr_onClick = 0x7f010095;
    public static final int holdr_onLongClick = 0x7f010096;
    public static final int holdr_onFocusChange = 0x7f010097;
    public static final int holdr_onCheckedChanged = 0x7f010098;
    public static final int holdr_onEditorAction = 0x7f010099;
    public static final int holdr_onItemClick = 0x7f01009a;
    public static final int holdr_onItemLongClick = 0x7f01009b;
  }

  public static final class id {
    public static final int none = 0x7f0f001b;
    public static final int view = 0x7f0f0040;
    public static final int all = 0x7f0f003f;
  }

}
