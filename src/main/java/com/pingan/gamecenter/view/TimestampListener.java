package com.pingan.gamecenter.view;

public interface TimestampListener {

    public void onTimestamp(long timestamp);
}
