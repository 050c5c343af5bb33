package com.taltevo.rest.portal;

/**
 * Content layout config of a slide left-right group: the timer, its title and the icon text.
 */
public class SladeLeftRightTypeDTO {

    private SladeTimerDTO timer;
    private SladeTextDTO timerText;
    private SladeTextDTO iconText;

    public SladeTimerDTO getTimer() {
        return timer;
    }

    public void setTimer(SladeTimerDTO timer) {
        this.timer = timer;
    }

    public SladeTextDTO getTimerText() {
        return timerText;
    }

    public void setTimerText(SladeTextDTO timerText) {
        this.timerText = timerText;
    }

    public SladeTextDTO getIconText() {
        return iconText;
    }

    public void setIconText(SladeTextDTO iconText) {
        this.iconText = iconText;
    }

}
