/*
 * Forwards submitting an invite code and loading invite records to the InviteRepository from the
 * base class, skipping both when no repository is attached. Neither call takes a callback, so no
 * result comes back through these methods.
 */
package com.quavizo.app.core.vm.invite;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.source.repository.invite.InviteRepository;

public class InviteViewModel extends AbsViewModel<InviteRepository> {
    
    public InviteViewModel(@NonNull Application application) {
        super(application);
    }

    public void submitInviteCode(String inviteCode) {
        if (mRepository != null) {
            mRepository.submitInviteCode(inviteCode);
        }
    }

    public void loadInviteRecord(int st) {
        if (mRepository != null) {
            mRepository.loadInviteRecord(st);
        }
    }

}
