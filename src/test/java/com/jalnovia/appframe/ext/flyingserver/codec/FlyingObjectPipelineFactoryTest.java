/*
 * Round-trips a request and a reply through the flying pipeline's codec handlers outside any
 * channel. The frame encoder and object encoder of one pipeline feed an EncoderEmbedder, and the
 * frame decoder and object decoder of a second pipeline feed a DecoderEmbedder. The two encoded
 * frames are joined and handed to the decoder in two pieces, split inside the first frame. This
 * checks that decoding waits for whole frames and keeps them apart.
 */
package com.jalnovia.appframe.ext.flyingserver.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelDownstreamHandler;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelUpstreamHandler;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.jboss.netty.handler.codec.embedder.EncoderEmbedder;
import org.junit.Test;

/**
 * The codec of the flying pipeline: objects written by one pipeline come out of another whole,
 * however the bytes are cut on the way.
 */
public class FlyingObjectPipelineFactoryTest {

    @Test
    public void requestAndReplyRoundTripAcrossCutFrames() throws Exception {
        // The upstream handler passed in is never reached here, since only the named codec
        // handlers are taken out of each pipeline.
        FlyingObjectPipelineFactory factory = new FlyingObjectPipelineFactory(new SimpleChannelUpstreamHandler());
        ChannelPipeline sender = factory.getPipeline();
        ChannelPipeline receiver = factory.getPipeline();
        // Downstream events run from the last handler to the first, so listing frameEncoder before
        // encoder means an object is serialized first and then framed.
        EncoderEmbedder<ChannelBuffer> encoder = new EncoderEmbedder<ChannelBuffer>(
                (ChannelDownstreamHandler) sender.get("frameEncoder"), (ChannelDownstreamHandler) sender.get("encoder"));
        // Upstream events run from the first handler to the last: frameDecoder cuts whole frames
        // before decoder turns each one into an object.
        DecoderEmbedder<Object> decoder = new DecoderEmbedder<Object>(
                (ChannelUpstreamHandler) receiver.get("frameDecoder"), (ChannelUpstreamHandler) receiver.get("decoder"));

        // int.class among the parameter types checks that primitive Class objects survive the
        // codec, and the argument 42 comes back as an Integer equal to the one sent.
        FlyingTransferObject request = new FlyingTransferObject("a.IService", "find",
                new Class[] { int.class, String.class }, new Object[] { 42, "x" });
        request.setSeq(7);
        encoder.offer(request);
        // The reply is built from a seq, a short and a Throwable. The assertions below read it
        // back as a business exception with that exception as its return object.
        encoder.offer(new FlyingTransferObject(7, (short) 2, new IllegalStateException("boom")));
        // Each offer yields one buffer, so two polls take the two encoded frames, and
        // wrappedBuffer joins them into one byte stream as a socket might deliver it.
        ChannelBuffer wire = ChannelBuffers.wrappedBuffer(encoder.poll(), encoder.poll());

        // The first piece ends inside the first length field; the second holds the rest of both.
        decoder.offer(wire.slice(0, 3));
        assertNull(decoder.peek());
        decoder.offer(wire.slice(3, wire.readableBytes() - 3));

        FlyingTransferObject in = (FlyingTransferObject) decoder.poll();
        assertEquals(7, in.getSeq());
        assertEquals("a.IService", in.getInterfaceClassName());
        assertEquals("find", in.getMethodName());
        assertArrayEquals(new Class[] { int.class, String.class }, in.getMethodType());
        assertArrayEquals(new Object[] { 42, "x" }, in.getArgs());

        FlyingTransferObject reply = (FlyingTransferObject) decoder.poll();
        assertEquals(7, reply.getSeq());
        assertTrue(reply.isBusinessException());
        assertEquals("boom", ((IllegalStateException) reply.getRtnObject()).getMessage());
        // Exactly two objects come out of the two frames, so a third poll gives null.
        assertNull(decoder.poll());
    }
}
