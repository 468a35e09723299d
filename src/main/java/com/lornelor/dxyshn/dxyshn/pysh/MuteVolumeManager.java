/*
 * Holds one VolumeListenter with three callbacks, one for each volume change and one each for the
 * end of muting and of unmuting; a later setVolumeListenter call replaces the earlier listener.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

/**
 * 静音/恢复音量时的音量回调(0~1)
 */
public class MuteVolumeManager {

    private VolumeListenter volumeListenter;

    public MuteVolumeManager() {
    }

    public void setVolumeListenter(VolumeListenter volumeListenter) {
        this.volumeListenter = volumeListenter;
    }

    public interface VolumeListenter {
        void onVolumeChange(float volume);

        void onCompleteMute(float volume);

        void onCompleteUnMute(float volume);
    }
}
