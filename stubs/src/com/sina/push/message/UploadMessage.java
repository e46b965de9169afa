// Stand-in for the Sina push SDK's UploadMessage: data the app uploads over the push connection.
package com.sina.push.message;

public class UploadMessage {
}
