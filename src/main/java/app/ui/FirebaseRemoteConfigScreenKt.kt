/*
 * Picks which blocking overlay, if any, to show over the app from the remote-config repository's
 * state flows, and opens the store listing when asked. FirebaseRemoteConfigScreen collects each
 * flow as Compose state and compares the fixed app version with the versions those flows supply.
 * It then takes one of three paths: a maintenance drawer, an update prompt, or a factory reset
 * that clears local data. The mandatory and reset paths render FirebaseRemoteConfigDrawer, while
 * the mandatory button and the optional prompt's confirm action call redirectToPlayStore. Every
 * recomposition re-evaluates the branches, so a flow emission can move the screen between paths.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.common.utils.getAppPackageName
import app.remoteconfig.FirebaseRemoteConfigRepository
import app.remoteconfig.UpdateType
import app.theme.ThemeAccessors
import components.ActionButton
import components.ConfirmDialog
import com.weldaria.maker.common.R
import kotlinx.coroutines.delay
import util.log.Logger2

/**
 * Shows a full-screen white panel with a title, an optional description and an optional store
 * button. onDismissRequest does nothing and both dismiss flags are off, so back presses and
 * outside taps never close it. It disappears only when the caller stops composing it.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FirebaseRemoteConfigDrawer(
    context: Context,
    title: Int,
    description: Int,
    isClearButtonVisible: Boolean = false
) {
    // usePlatformDefaultWidth = false lets the content take the whole window instead of the
    // platform's default dialog width, which the fillMaxSize below relies on.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
                .background(color = Color.White)
                .padding(
                    horizontal = ThemeAccessors.spacings.size40
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(title),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = ThemeAccessors.typography.title20
            )
            // Resource ids are positive, so a caller passes a non-positive value such as -1 to
            // leave the description out, as the factory-reset branch does.
            if (description > 0) {
                Text(
                    text = stringResource(description),
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = ThemeAccessors.typography.body10
                )
            }
            // Only the mandatory-update branch passes true, so only that drawer offers a way to
            // the store.
            if (isClearButtonVisible) {
                ActionButton(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
                        .height(48.dp),
                    onClick = { redirectToPlayStore(context) },
                    content = { FirebaseRemoteConfigSingletons.firebaseRemoteConfigButton() }
                )
            }
        }
    }
}

/**
 * Any emission from the eight collected flows recomposes this screen and re-runs the branch choice
 * below. The maintenance branch is checked first, then the update branch. The factory-reset branch
 * takes what remains: forceUpdate true with maintenance false.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FirebaseRemoteConfigScreen(firebaseRemoteConfig: FirebaseRemoteConfigRepository) {
    val context = LocalContext.current
    val isFirstTime by firebaseRemoteConfig.maintenanceFlow.collectAsState()
    val forceUpdate by firebaseRemoteConfig.forceUpdateFlow.collectAsState()
    val maintenance by firebaseRemoteConfig.resetExecutedFlow.collectAsState()
    val firebaseRemoteConfigVersion by firebaseRemoteConfig.versionFlow.collectAsState()
    val firebaseRemoteConfigUpdateType by firebaseRemoteConfig.notificationStatusFlow
        .collectAsState()
    val appVersion by firebaseRemoteConfig.maintenanceVersionFlow.collectAsState()
    val firebaseRemoteConfigRemoteVersion by firebaseRemoteConfig.userIdFlow.collectAsState()
    val deviceId by firebaseRemoteConfig.tokenFlow.collectAsState()
    var showDialog by remember { mutableStateOf(true) }
    val currentVersion = "3.11.0"
    // Compared part by part as numbers, so 3.11.0 comes after 3.9.0.
    val factoryVersionCompare = compareVersions(currentVersion, appVersion)
    // A null value or one that is not a whole number gives null, so no reset is started; for
    // example "42" becomes 42 and "4.2" becomes null.
    val firebaseRemoteConfigRemoteVersionInt = firebaseRemoteConfigRemoteVersion?.toIntOrNull()

    // The log call runs on every recomposition while the value is numeric, but the effect is keyed
    // on the number, so resetUser runs once per distinct value.
    firebaseRemoteConfigRemoteVersionInt?.let {
        Logger2.forest.log(
            message = "USERVERSIONREMOTE: REMOTEVERSION NOT NULL $firebaseRemoteConfigRemoteVersion"
        )
        LaunchedEffect(it) {
            firebaseRemoteConfig.resetUser(context, it)
        }
    }

    // Example: with isFirstTime true and appVersion "3.12.0", compareVersions gives -1 because 11
    // < 12, so the maintenance drawer shows. With appVersion "3.11", the missing third part counts
    // as 0, the result is 0 and this branch is skipped.
    if (isFirstTime && (appVersion.isEmpty() || factoryVersionCompare < 0)) {
        // Maintenance mode
        FirebaseRemoteConfigDrawer(
            context = context,
            title = R.string.frc_maintenance_mode_title,
            description = R.string.frc_maintenance_mode_description
        )
    } else if (!forceUpdate || maintenance) {
        // Reached when forceUpdate is false or maintenance is true. An empty or non-numeric part
        // of the remote version counts as 0.
        val currentVersionParts = currentVersion.split(".").map { it.toInt() }
        val nextVersionParts = firebaseRemoteConfigVersion.split(".").map { it.toIntOrNull() ?: 0 }
        // Numeric comparison part by part, then by number of parts
        val minSize = minOf(currentVersionParts.size, nextVersionParts.size)
        // Starting from the size comparison means the longer list wins when all shared parts tie.
        // Current 3.11.0 against remote "3.11" gives sizes 3 vs 2 and two tied parts, so the
        // result stays 1 and no update is offered. Against "3.12" the second part gives -1 and an
        // update is offered. An empty remote version becomes [0], so 3 > 0 and nothing is offered.
        var versionComparison = currentVersionParts.size.compareTo(nextVersionParts.size)
        for (index in 0 until minSize) {
            val partComparison = currentVersionParts[index].compareTo(nextVersionParts[index])
            if (partComparison != 0) {
                versionComparison = partComparison
                break
            }
        }
        val firebaseRemoteConfigShouldUpdate = versionComparison < 0

        if (firebaseRemoteConfigShouldUpdate) {
            // Any type other than MANDATORY or OPTIONAL reaches the else branch, which only logs
            // and shows nothing.
            when (firebaseRemoteConfigUpdateType) {
                UpdateType.MANDATORY -> {
                    FirebaseRemoteConfigDrawer(
                        context = context,
                        title = R.string.frc_update_title,
                        description = R.string.frc_update_description,
                        isClearButtonVisible = true
                    )
                }

                UpdateType.OPTIONAL -> {
                    // Keyed on the remote version, so a dismissed dialog reopens whenever a
                    // different version arrives. Within one version a dismissal keeps it hidden,
                    // because showDialog is remembered.
                    LaunchedEffect(firebaseRemoteConfigVersion) {
                        showDialog = true
                    }
                    ConfirmDialog(
                        confirmText = stringResource(R.string.frc_update_button),
                        cancelText = stringResource(R.string.frc_continue_button),
                        title = stringResource(R.string.frc_update_title),
                        text = stringResource(R.string.frc_update_description),
                        visible = showDialog,
                        onDismiss = { showDialog = false },
                        onConfirm = {
                            showDialog = false
                            redirectToPlayStore(context)
                        }
                    )
                }

                else -> {
                    Logger2.forest.log(
                        message = "FirebaseRemoteConfig view FirebaseRemoteConfigUpdateType.NOT_ANNOUNCE"
                    )
                }
            }
        }
    } else {
        // Factory reset
        val started = remember { mutableStateOf(false) }
        // The constant key runs the effect once while this branch stays composed, and the
        // remembered started flag also guards the delete. If the branch leaves and re-enters
        // composition, both are created anew and the delete runs again.
        LaunchedEffect("") {
            if (!started.value) {
                firebaseRemoteConfig.deletePreferencesAndDatabase()
                started.value = true
                delay(1000L)
            }
        }
        FirebaseRemoteConfigDrawer(
            context = context,
            title = R.string.frc_factory_reset,
            description = -1
        )
    }
}

/** Dotted versions compared part by part as numbers; a missing or non-numeric part counts as 0. */
private fun compareVersions(a: String, b: String): Int {
    val x = a.split(".")
    val y = b.split(".")
    // Indices past the shorter list read as 0, so "3.11" and "3.11.0" compare equal. The first
    // non-zero part comparison decides the result, and all-equal parts give 0.
    return (0 until maxOf(x.size, y.size)).map { (x.getOrNull(it)?.toIntOrNull() ?: 0).compareTo(y.getOrNull(it)?.toIntOrNull() ?: 0) }
        .firstOrNull { it != 0 } ?: 0
}

fun redirectToPlayStore(context: Context) {
    val appPackageName = getAppPackageName(context)
    // An empty package name would produce a store link without an id, so that case is only logged.
    if (appPackageName.isNotEmpty()) {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("market://details?id=$appPackageName")
        }
        // startActivity throws when no installed app handles the market: scheme. The exception is
        // caught and logged, so a button click does not crash the app.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger2.forest.log(
                message = "Error to redirect to app Play Store"
            )
        }
    } else {
        Logger2.forest.log(
            message = "AppPackageName is empty"
        )
    }
}
