package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;
import com.jaldedex.childfolio.net.response.StudentResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * A class's students and invitations.
 */
public interface IStudentService {
    /** body: childId (absent for a new student), firstName, lastName, gender, providerId, classId, image (base64), fileName */
    @POST("/api/child")
    Call<StudentResponse> addStudent(@Body Map<String, String> body);

    @POST("/api/invite/teacher")
    Call<InviteEmailResponse> inviteTeacher(@Body InviteEmailRequest request);

    @POST("/api/invite/observer")
    Call<InviteEmailResponse> inviteObserver(@Body InviteEmailRequest request);

    /** body: email, userId (the inviting teacher), classId */
    @POST("/api/class/teacher/invite")
    Call<CFBaseResponse> inviteOneTeacher(@Body Map<String, String> body);
}
