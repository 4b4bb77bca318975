package blaze.api

import com.ixsafen.blazesdk.core.networking.apis.AppConfigurationApi
import com.ixsafen.blazesdk.core.networking.apis.MomentsApi
import com.ixsafen.blazesdk.core.networking.apis.StoriesApi
import com.ixsafen.blazesdk.core.networking.apis.UserActivityApi
import com.ixsafen.blazesdk.core.networking.apis.UserManagementApi

/**
 * Combines the stories, user management, moments, app configuration and user activity APIs
 * into a single contract.
 */
interface BlazeApi : StoriesApi, UserManagementApi, MomentsApi, AppConfigurationApi, UserActivityApi
