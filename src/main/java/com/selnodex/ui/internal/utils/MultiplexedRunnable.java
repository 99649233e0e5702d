/*
 * Packs several unrelated deferred actions into one Runnable: the int kind fixed at construction
 * picks a branch of run(), which casts target and argument to the types that branch expects. Kind
 * 0 logs, 1 finishes a scheduler job, 2 applies a pending step to a request, 3 moves a request
 * into a registry's active set, and any other value posts a string over a webview message channel.
 * A kind paired with the wrong objects fails with ClassCastException when run.
 */
package com.selnodex.ui.internal.utils;

import work.Pending;
import work.Request;
import work.StateHolder;

import messaging.ChannelSender;
import messaging.Slot;

import registry.Registry;

import android.app.job.JobParameters;
import android.app.job.JobService;

import bridge.Bridge;

import com.selnodex.utils.SelnodexLogLevel;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import webview.Binding;
import webview.ChannelHolder;
import webview.MessageChannel;
import platform.channel.callbacks.ChannelMessageHandler;
import webview.Reply;

import java.util.HashSet;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import platform.channel.callbacks.ChannelError;
import outcome.Failure;

import plugin.Codec;
import plugin.Messenger;

public final class MultiplexedRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiplexedRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UtilsKt.log((SelnodexLogLevel) this.target, (Function0) this.argument);
                return;
            case 1:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // false tells JobScheduler the job needs no rescheduling.
                jobService.jobFinished(jobParameters, false);
                return;
            case 2:
                Request request = (Request) this.target;
                Pending pending = (Pending) this.argument;
                // getClass() throws NullPointerException for a null request before pending.action
                // runs.
                request.getClass();
                // The action runs before pending is stored and onChange fires, so listeners
                // observe the request only after the action has completed.
                pending.action.run();
                request.pending = pending;
                request.onChange.run();
                return;
            case 3:
                Registry registry = (Registry) this.target;
                Request request2 = (Request) this.argument;
                synchronized (registry) {
                    // The copy of active is taken before request2 is added, so the loop below
                    // updates only the requests that were already active; request2 is updated on
                    // its own first.
                    HashSet<Request> hashSet = new HashSet<>(registry.active);
                    registry.waiting.remove(request2);
                    registry.active.add(request2);
                    Pending pending2 = request2.pending;
                    Slot slot;
                    // Drop the keyed entry unless its state is still retained
                    if (pending2 == null || (slot = pending2.state) == null || !((StateHolder) slot.value).isRetained()) {
                        Pending current = request2.pending;
                        if ((current != null ? current.key() : null) != null) {
                            Map map = registry.byKey;
                            Pending pending3 = request2.pending;
                            map.remove(pending3 != null ? pending3.key() : null);
                        }
                    }
                    registry.update(request2);
                    for (Request other : hashSet) {
                        registry.update(other);
                    }
                }
                return;
            default:
                MessageChannel messageChannel = (MessageChannel) this.target;
                String message = (String) this.argument;
                messageChannel.getClass();
                // reply gets the outcome either way: an immediate Failure when calls are ignored,
                // or the answer delivered through ChannelMessageHandler.
                Reply reply = new Reply(1);
                ChannelHolder channelHolder = messageChannel.api;
                channelHolder.getClass();
                // A null message throws here, after reply is made but before anything is sent.
                Intrinsics.checkNotNullParameter(message, "messageArg");
                Bridge bridge = (Binding) channelHolder.registrar;
                if (bridge.ignoringCalls) {
                    ChannelError failure = new ChannelError("", "ignore-calls-error",
                            "Calls to Dart are being ignored.");
                    reply.invoke(new Failure(failure));
                } else {
                    Messenger messenger = bridge.messenger;
                    Codec codec = bridge.codec();
                    // The channel object and the message travel together as a two-element list,
                    // encoded with the bridge's codec.
                    new ChannelSender(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec,
                            null)
                            .send(CollectionsKt.listOf(messageChannel, message),
                            new ChannelMessageHandler(reply, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                                    12));
                }
                return;
        }
    }
}
