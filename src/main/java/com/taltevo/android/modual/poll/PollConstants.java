package com.taltevo.android.modual.poll;

/**
 * Codes of a poll as the server sends them (PollDTO), for the views that show polls: its process
 * status and the user's voter status.
 */
public interface PollConstants {

    /** processStatus of a poll that has ended: no more votes, results only. */
    int POLL_PROCESS_STATUS_FINISHED = 3;
    /** processStatus of a poll that is paused for now: votes are not taken. */
    int POLL_PROCESS_STATUS_PAUSED = 4;

    /** pollVoterStatus of a user who has not voted yet. */
    int POLL_VOTER_STATUS_NOT_VOTED = 1;
    /** pollVoterStatus of a user who has voted (on an item: the item the user chose). */
    int POLL_VOTER_STATUS_VOTED = 2;
}
