/*
 * Plain data holder for a titled section with a picture, a description and a list of game entries.
 */
package com.quavizo.app.core.vm.main.data;

import java.util.List;

public class ExtraGame {
    public String title;
    public String pic;
    public String description;
    public List<MainPageMoreData> list;
}
