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
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import platform.channel.callbacks.ChannelError;
import outcome.Failure;

import plugin.Codec;
import plugin.Messenger;

public final class a implements Runnable {

    public final int Q;
    public final Object R;
    public final Object S;

    public a(Object target, int kind, Object argument) {
        this.Q = kind;
        this.R = target;
        this.S = argument;
    }

    @Override
    public final void run() {
        int kind = this.Q;
        Integer missingKey = null;
        switch (kind) {
            case 0:
                UtilsKt.a((SelnodexLogLevel) this.R, (Function0) this.S);
                return;
            case 1:
                JobService jobService = (JobInfoSchedulerService) this.R;
                JobParameters jobParameters = (JobParameters) this.S;
                int ignored = JobInfoSchedulerService.Q;
                jobService.jobFinished(jobParameters, false);
                return;
            case 2:
                Request request = (Request) this.R;
                Pending pending = (Pending) this.S;
                request.getClass();
                pending.action.run();
                request.pending = pending;
                request.onChange.run();
                return;
            case 3:
                Registry registry = (Registry) this.R;
                Request request2 = (Request) this.S;
                synchronized (registry) {
                    HashSet hashSet = new HashSet<>((Set) registry.active);
                    ((Set) registry.waiting).remove(request2);
                    ((Set) registry.active).add(request2);
                    Pending pending2 = request2.pending;
                    Slot slot;
                    // Drop the keyed entry unless its state is still retained
                    if (pending2 == null || (slot = pending2.state) == null || !((StateHolder) slot.value).isRetained()) {
                        Pending current = request2.pending;
                        if ((current != null ? current.key() : null) != null) {
                            Map map = (Map) registry.byKey;
                            Pending pending3 = request2.pending;
                            map.remove(pending3 != null ? pending3.key() : missingKey);
                        }
                    }
                    registry.update(request2);
                    for (Request other : (HashSet<Request>) hashSet) {
                        registry.update(other);
                    }
                }
                return;
            default:
                MessageChannel messageChannel = (MessageChannel) this.R;
                String str = (String) this.S;
                messageChannel.getClass();
                Reply reply = new Reply(1);
                ChannelHolder channelHolder = messageChannel.api;
                channelHolder.getClass();
                Intrinsics.checkNotNullParameter(str, "messageArg");
                Bridge bridge = (Binding) channelHolder.registrar;
                if (bridge.ignoringCalls) {
                    ChannelError failure = new ChannelError("", "ignore-calls-error",
                            "Calls to Dart are being ignored.");
                    reply.invoke(new Failure(failure));
                } else {
                    Messenger messenger = (Messenger) bridge.messenger;
                    Codec codec = bridge.codec();
                    new ChannelSender(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec,
                            null)
                            .send(CollectionsKt.listOf(messageChannel, str),
                            new ChannelMessageHandler(reply, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                                    12));
                }
                return;
        }
    }
}
