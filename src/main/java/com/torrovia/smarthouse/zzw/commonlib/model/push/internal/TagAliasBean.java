/*
 * Mutable record of one JPush request: its action code, the alias or tags sent, and the batch
 * count for a clean that precedes batched adds. Retries reuse the same instance.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import java.util.Set;

class TagAliasBean {
    TagAliasBean(JpushOperation owner) {
        this.owner = owner;
        this.exceedCount = 0;
    }

    final JpushOperation owner;
    int action;
    Set<String> tags;
    String alias;
    int exceedCount;

    @Override
    public String toString() {
        return "TagAliasBean{" +
                "action=" + action +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", exceed=" + exceedCount +
                '}';
    }
}
