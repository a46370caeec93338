package com.obvizo.v2.adapters;

/**
 * The container type that LivePlusNewClassicCell.initUI names; nothing calls it.
 */
public class LiveplusNewClassicInfosCellAdapter {
}
