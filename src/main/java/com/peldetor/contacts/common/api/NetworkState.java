/*
 * Names three loading modes: first load, refresh and loading more.
 */
package com.peldetor.contacts.common.api;

public enum NetworkState {

  init,

  refresh,

  loadMore
}
