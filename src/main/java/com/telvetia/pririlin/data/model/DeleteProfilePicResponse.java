package com.telvetia.pririlin.data.model;

/**
 * Answer of the profile photo deletion; nothing reads its content.
 */
public class DeleteProfilePicResponse {
}
