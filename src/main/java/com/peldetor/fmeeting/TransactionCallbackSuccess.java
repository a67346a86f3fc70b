/*
 * Package-private callback that receives the JSON response when a transaction succeeds.
 */
package com.peldetor.fmeeting;

import org.json.JSONObject;

interface TransactionCallbackSuccess {
    void success(final JSONObject response);
}
