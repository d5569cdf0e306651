package com.evronor.vim;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.smpp.pdu.InvalidPDUException;
import org.smpp.pdu.PDU;
import org.smpp.util.ByteBuffer;

/** Every VIM request and response is written by getData() and read back by PDU.createPDU. */
class VIMMsgTest {

	static final Class<?>[] ALL = {VIMChargingReq.class, VIMChargingRsp.class, VHrbtReq.class, VHrbtRsp.class,
			VSysReldCfgReq.class, VSysReldCfgRsp.class, VSysStopReq.class, VSysStopRsp.class,
			VSysResetReq.class, VSysResetRsp.class, VSysActReq.class, VSysActRsp.class,
			VSysStdbyReq.class, VSysStdbyRsp.class, VSysStartReq.class, VSysStartRsp.class,
			VIMHLRReq.class, VIMHLRRsp.class, VSysStatReq.class, VSysStatRsp.class,
			VSysMdlsStaReq.class, VSysMdlsStaRsp.class, VIMISDNReq.class, VIMISDNRsp.class,
			VMDMStatReq.class, VMDMStatRsp.class, VAlarmReq.class, VAlarmRsp.class};

	@BeforeAll
	static void vimPDUsKnown() throws Exception {
		Class.forName("com.evronor.util.VProcThrd");
	}

	/** Wire fields: every String, byte and int field but the alarm's two lists, which stay local. */
	static List<Field> fields(Class<?> c) {
		List<Field> l = new ArrayList<>();
		for (Field f : c.getDeclaredFields()) {
			Class<?> t = f.getType();
			if (!Modifier.isStatic(f.getModifiers()) && !f.getName().endsWith("List")
					&& (t == String.class || t == byte.class || t == int.class)) {
				f.setAccessible(true);
				l.add(f);
			}
		}
		return l;
	}

	static PDU filled(Class<?> c, int seq, boolean fill) throws Exception {
		PDU pdu = (PDU) c.getDeclaredConstructor().newInstance();
		pdu.setSequenceNumber(seq);
		int k = 1;
		for (Field f : fill ? fields(c) : new ArrayList<Field>()) {
			k++;
			if (f.getType() == String.class) f.set(pdu, "10" + k);
			else if (f.getType() == byte.class) f.setByte(pdu, (byte) -k);
			else f.setInt(pdu, 70000 + k);
		}
		return pdu;
	}

	/** Writes pdu as the peers do, reads it back from a buffer that goes on past it, compares to expect. */
	static PDU roundTrip(PDU pdu, Object expect) throws Exception {
		ByteBuffer buf = pdu.getData();
		buf.appendBytes(new byte[8]);
		PDU back = PDU.createPDU(buf);
		assertEquals(8, buf.length(), pdu.getClass().getSimpleName());
		assertSame(pdu.getClass(), back.getClass());
		assertEquals(pdu.getSequenceNumber(), back.getSequenceNumber());
		assertEquals(pdu.getCommandStatus(), back.getCommandStatus());
		for (Field f : fields(pdu.getClass())) {
			assertEquals(f.get(expect), f.get(back), pdu.getClass().getSimpleName() + "." + f.getName());
		}
		return back;
	}

	@Test
	void everyVIMClassReadsBackAsItselfWithItsFields() throws Exception {
		int seq = 40;
		for (Class<?> c : ALL) {
			PDU pdu = filled(c, seq++, true);
			roundTrip(pdu, pdu);
		}
	}

	@Test
	void statusGuardedBodiesSharedIdAndAmount() throws Exception {
		// A non-zero status writes and reads no body: the fields read back keep their defaults.
		Class<?>[] guarded = {VIMChargingRsp.class, VIMHLRRsp.class, VIMISDNReq.class, VIMISDNRsp.class,
				VMDMStatReq.class, VAlarmReq.class};
		for (Class<?> c : guarded) {
			PDU pdu = filled(c, 7, true);
			pdu.setCommandStatus(3);
			roundTrip(pdu, filled(c, 7, false));
		}
		// 0x500 builds the charging classes; the query balance ones are still written whole.
		for (Class<?> c : new Class<?>[] {VIMQueryBalanceReq.class, VIMQueryBalanceRsp.class}) {
			PDU pdu = filled(c, 9, true);
			assertThrows(InvalidPDUException.class, () -> PDU.createPDU(pdu.getData()));
			PDU back = (PDU) c.getDeclaredConstructor().newInstance();
			back.setData(pdu.getData());
			for (Field f : fields(c)) {
				assertEquals(f.get(pdu), f.get(back), f.getName());
			}
		}

		// The charging amount is kept as its absolute value and must be a number.
		VIMChargingReq req = new VIMChargingReq();
		req.setAmountSubs("-500");
		assertEquals("500", ((VIMChargingReq) roundTrip(req, req)).getAmountSubs());
		assertThrows(InvalidPDUException.class, () -> PDU.createPDU(new VIMChargingReq().getData()));
	}
}
