package com.mivetia.ixmelin.vidio;

import java.util.List;

/**
 * 本机媒体的提供者
 */
public interface AbstructProvider {

    List<Video> getList();
}
