/*
 * Signs in as Mia and removes the stored users/u137 record, so the change of the name field to Bea
 * has nothing to update. It then waits for the repository's result and checks that the signed-in
 * profile still carries the old name.
 */
package com.gh.gamecenter.user;

import static org.junit.Assert.assertEquals;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.SignedIn;
import com.gh.gamecenter.manager.UserManager;

import org.junit.Before;
import org.junit.Test;

/** Rules of saving the profile (jobs 37, 38): a change the server refuses is not applied. */
public class UserRepositoryTest extends AppTestBase {

    private UserRepository repository;

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u137", "Mia");
        repository = UserRepository.getInstance(HaloApp.getInstance().getApplication());
    }

    @Test
    public void aRefusedChangeLeavesTheProfileAsItWas() {
        API.store().remove("users/u137");
        repository.updateUserInfo("Bea", "name");
        // A non-null value with null data counts as the refusal. Testing the value first keeps
        // getData from being called on null while nothing has been posted yet.
        waitFor("the refusal", () -> repository.getUserInfoUpdateLiveData().getValue() != null
                && repository.getUserInfoUpdateLiveData().getValue().getData() == null);
        assertEquals("Mia", UserManager.getInstance().getUserInfo().getName());
    }
}
