/*
 * Static fields that carry the selected folder, index and path list between screens.
 */
package com.alvonex.xxvideoplayer2019hdvideoplayer2019;

import java.util.ArrayList;

public class PLATROOT_SUtil {
    public static String folName;
    public static int pos;
    public static ArrayList<String> videoPath=null;
}
